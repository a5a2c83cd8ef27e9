/*
 * Grants per-slot status effects while pieces with this modifier are worn, and reshapes incoming
 * damage with flat cuts, a zeroing tag and a full-set percentage. Every tick, each worn piece with
 * the modifier runs onInventoryTick, which checks all slots through has, so the effects are
 * re-applied by each such piece. Damage is settled once per hit: modifyDamageTaken counts
 * non-broken pieces and lets only the first one in FEET, LEGS, CHEST, HEAD order apply the
 * changes. Calls for the other pieces return the amount unchanged.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotes.util.AttackFind;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 魔痕装备套装词条，各部位独立判定：
 *  - 头盔：夜视 + 真实视觉；在水中额外获得水下呼吸；受到特定类型伤害时减免 8 点。
 *  - 胸甲：力量；非特定标签的伤害减免 4 点，魔法抗性类攻击的攻击者获得 缓慢II 12 秒。
 *  - 腿甲：潜行时隐身；疾跑时 速度II + 跳跃提升II。
 *  - 靴子：特定标签的伤害归零。
 *  - 四件齐全：额外减伤 30%。
 */
public class MerorStandardModifier extends Modifier implements ModifyDamageModifierHook, InventoryTickModifierHook {

    /**
     * Order used to pick the settling slot; FEET wins whenever boots with the modifier are worn
     * and not broken.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS =
            new EquipmentSlot[] { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD };

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MODIFY_HURT, ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level world, LivingEntity holder,
                                int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
        // Effects are applied only on the server side, only for a piece in its proper slot, and
        // only while the holder passes m_6084_.
        if (world.f_46443_ || !isCorrectSlot || !holder.m_6084_()) return;
        // 各部位独立判定，穿在身上就各出各的效果
        // 头盔：夜视 + 真实视觉；在水中额外给水下呼吸。
        if (has(holder, EquipmentSlot.HEAD)) {
            // Because this runs every tick while the helmet is worn, these 245-tick effects keep
            // being refreshed and lapse within 245 ticks once has(HEAD) turns false.
            holder.m_147207_(new MobEffectInstance(MobEffects.f_19611_, 245, 0, false, false), holder);
            holder.m_147207_(new MobEffectInstance(JerotesMobEffects.TRUESIGHT.get(), 245, 0, false, false), holder);
            if (holder.m_20069_()) holder.m_147207_(new MobEffectInstance(MobEffects.f_19608_, 245, 0, false, false), holder);
        }
        // 胸甲：力量。
        if (has(holder, EquipmentSlot.CHEST)) {
            holder.m_147207_(new MobEffectInstance(MobEffects.f_19600_, 65, 0, false, false), holder);
        }
        // 腿甲：潜行时隐身；疾跑时 速度II + 跳跃提升II。
        if (has(holder, EquipmentSlot.LEGS)) {
            // Amplifier 0 gives level I; the sprint effects below use amplifier 1, level II, for
            // only 25 ticks, so they fade soon after sprinting stops.
            if (holder.m_6144_()) holder.m_147207_(new MobEffectInstance(MobEffects.f_19609_, 65, 0, false, false), holder);
            if (holder.m_20142_()) {
                holder.m_147207_(new MobEffectInstance(MobEffects.f_19596_, 25, 1, false, false), holder);
                holder.m_147207_(new MobEffectInstance(MobEffects.f_19603_, 25, 1, false, false), holder);
            }
        }
    }

    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                                   EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        // Non-positive damage skips all set logic, including the attacker debuff.
        if (amount <= 0) return amount;
        // 套装词条为整套共享：任一带此词条的铠甲件做一次性结算（取首个带该词条的件），避免重复
        EquipmentSlot firstSlot = null;
        int pieces = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            IToolStackView armor = context.getToolInSlot(slot);
            if (armor == null || armor.isBroken()) continue;
            if (armor.getModifierLevel(this) > 0) {
                pieces++;
                if (firstSlot == null) firstSlot = slot;
            }
        }
        // Calls for every other slot return here, so the flat cuts and the debuff happen once per
        // hit rather than once per piece.
        if (firstSlot == null || slotType != firstSlot) return amount;

        LivingEntity holder = context.getEntity();
        // 靴子：该标签的伤害归零
        if (has(holder, EquipmentSlot.FEET) && source.m_269533_(DamageTypeTags.f_268549_)) return 0;

        // Flat cuts subtract from result while the set bonus is taken from the original amount, so
        // the order of the steps below does not change the total.
        float result = amount;
        // 头盔：该类型伤害减 8 点
        if (has(holder, EquipmentSlot.HEAD) && source.m_276093_(DamageTypes.f_268612_)) {
            result -= 8f;
        }
        // 胸甲：不带该标签的伤害减 4 点，并给魔法抗性类攻击的攻击者附加 缓慢II 12秒
        if (has(holder, EquipmentSlot.CHEST) && !source.m_269533_(DamageTypeTags.f_268738_)) {
            result -= 4f;
            // The debuff goes only to a LivingEntity returned by m_7639_, and only when
            // AttackFind.MagicResistance accepts the source; it uses amplifier 1 for 240 ticks.
            if (AttackFind.MagicResistance(source) && source.m_7639_() instanceof LivingEntity enemy) {
                enemy.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 240, 1, false, false), holder);
            }
        }
        // 四件齐全：额外减去原伤害的 30%
        if (pieces >= 4) result -= amount * 0.3f;
        // Cuts can overshoot: 10 damage in the same case gives 10 − 8 − 4 − 3 = −5, which this
        // clamps to 0.
        if (result < 0 && amount >= 0) result = 0;
        return result;
    }

    /**
     * Reads the stack the entity wears in the slot, not the EquipmentContext that was used to
     * count pieces.
     */
    private boolean has(LivingEntity holder, EquipmentSlot slot) {
        return ModifierUtil.getModifierLevel(holder.m_6844_(slot), getId()) > 0;
    }

}
