/*
 * Adds set effects for armor carrying this modifier. The tick-driven part clears two effects on a
 * full set, marks the player's looked-at target, and debuffs nearby creatures while the holder
 * sprints. The melee part pushes the hit target away, scaled by the target's knockback resistance.
 * Both parts decide each slot through has, which reads the entity's worn stack, and countPieces
 * builds the set count from the same check. The tick hook runs once per worn piece, so each such
 * piece re-applies every effect here.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotes.util.AttackFind;
import com.jerotes.jerotes.util.EntityAndItemFind;
import com.jerotes.jerotes.util.Main;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/** 山域（Mountain Realm）头 / 胸 / 腿独特词条。
 *  头盔：玩家视线 32 格内的可攻击目标获得 ABACK 效果。
 *  胸甲：近战命中后按目标击退抗性将其击退。
 *  腿甲：疾跑时每 5 tick 给 6 格内可攻击的生物附加 虚弱II。
 *  四件齐全：清除缓慢与虚弱。 */
public class MountainRealmModifier extends Modifier implements InventoryTickModifierHook, MeleeHitModifierHook {
    private static final EquipmentSlot[] ARMOR_SLOTS =
            new EquipmentSlot[] { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD };

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.INVENTORY_TICK, ModifierHooks.MELEE_HIT);
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level world, LivingEntity holder,
                                int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
        // Runs only on the server side, only for a piece in its proper slot, and only with a
        // holder passing m_6084_.
        if (world.f_46443_ || !isCorrectSlot || !holder.m_6084_()) return;
        int pieces = countPieces(holder);
        // All four slots in ARMOR_SLOTS must carry the modifier; three pieces clear nothing.
        if (pieces >= 4) {
            // 套装效果：清除缓慢与虚弱
            holder.m_21195_(MobEffects.f_19597_);
            holder.m_21195_(MobEffects.f_19613_);
        }
        // 头盔
        if (has(holder, EquipmentSlot.HEAD) && holder instanceof Player activePlayer) {
            Entity target = Main.getTargetedEntity(activePlayer, 32.0);
            if (target instanceof LivingEntity living && !AttackFind.FindCanNotAttack(activePlayer, living)) {
                // A 5-tick effect refreshed each tick, so it ends shortly after the player looks
                // away.
                living.m_147207_(new MobEffectInstance(JerotesMobEffects.ABACK.get(), 5, 0), activePlayer);
            }
        }
        // 腿甲
        if (has(holder, EquipmentSlot.LEGS) && holder.m_20142_() && holder.f_19797_ % 5 == 0) {
            for (LivingEntity nearby : holder.m_9236_().m_45976_(LivingEntity.class, holder.m_20191_().m_82400_(6.0))) {
                // The holder itself, entities failing m_6084_ and those that FindCanNotAttack
                // rejects are left alone; the rest get amplifier 1 for 60 ticks.
                if (nearby == holder || !nearby.m_6084_()) continue;
                if (AttackFind.FindCanNotAttack(holder, nearby)) continue;
                nearby.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 60, 1), holder);
            }
        }
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        LivingEntity target = context.getLivingTarget();
        LivingEntity attacker = context.getAttacker();
        // The push needs a living target that passes m_6084_ and this modifier on the attacker's
        // chest slot, whatever tool made the hit.
        if (target == null || !target.m_6084_() || !has(attacker, EquipmentSlot.CHEST)) return;
        if (EntityAndItemFind.isNoSpecialKnockback(target.m_6095_())) return;
        // Entities outside the three size classes checked through Main get no push.
        if (Main.mobSizeSmall(target) || Main.mobSizeMedium(target) || Main.mobSizeLarge(target)) {
            double kb = target.m_21133_(Attributes.f_22278_);
            // The knockback factor is max(0, 1 − resistance) + 0.3: resistance 0 gives 1.3,
            // resistance 0.5 gives 0.8, and resistance 1 or more gives 0.3.
            kb = 1.0d - kb;
            kb = Math.max(0.0d, kb);
            kb = kb + 0.3d;
            target.m_6853_(false);
            // Each axis pushes the target away from the attacker: with the target 3 blocks past
            // the attacker on x and a factor of 1.3, x gains 3 × 1.3 / 3 × 0.8666667 ≈ 1.13. The y
            // term multiplies by 1.5 × factor instead of dividing by 3, so height differences push
            // harder.
            target.m_20256_(target.m_20184_().m_82520_(
                    -(((attacker.m_20185_() - target.m_20185_()) * kb / 3d) * 0.8666667d),
                    -(((attacker.m_20186_() - target.m_20186_()) * 1.5d * kb) * 0.8666667d),
                    -(((attacker.m_20189_() - target.m_20189_()) * kb / 3d) * 0.8666667d)));
        }
    }

    private boolean has(LivingEntity holder, EquipmentSlot slot) {
        return ModifierUtil.getModifierLevel(holder.m_6844_(slot), getId()) > 0;
    }

    /**
     * Counts the slots in ARMOR_SLOTS whose worn stack carries the modifier, giving a value from 0
     * to 4.
     */
    private int countPieces(LivingEntity holder) {
        int count = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) if (has(holder, slot)) count++;
        return count;
    }
}
