/*
 * Abstract Tinkers modifier that lowers incoming fire damage according to how many unbroken armor
 * pieces carry it. Subclasses supply the per-piece reduction and a per-level outgoing bonus;
 * JerotesEvents reads the bonus. registerHooks subscribes only to MODIFY_HURT, and
 * modifyDamageTaken can be reached from each armor piece holding the modifier. It therefore scans
 * all four armor slots itself, so only the call for the first matching slot applies the combined
 * reduction and the others return the amount unchanged.
 */
package com.renrorix.compat.jerotes;

import com.jerotes.jerotes.util.AttackFind;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 火系亲和的共用基类。两件事合而为一：
 * - 受到火焰伤害按「身上(护甲槽)装备了本词条的件数」减免：减伤 = 本词条设定的 X% × 件数（封顶100%），由子类给 X。
 * - 攻击火焰伤害按「身上(主手/副手/护甲槽)装备的本词条『级别之和』」加成输出：每级 Y%（见 {@link JerotesEvents}）。
 */
public abstract class FireAffinityModifier extends Modifier implements ModifyDamageModifierHook {

    /**
     * Order of the scan, feet to head: the first match in this order decides which slot's call
     * applies the reduction.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    /** 受到火焰伤害：每件本词条护甲的自减免比例（例 0.2 = 20%/件） */
    public abstract float fireTakenReduction();

    /** 攻击火焰伤害：每级本词条的输出加成比例（例 0.3 = 每级+30%） */
    public abstract float fireDealtBonus();

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MODIFY_HURT);
    }

    /** 受到伤害时：火系则按穿戴件数减免。 */
    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                                   EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        if (amount <= 0 || !AttackFind.isFireDamage(source)) {
            return amount;
        }

        // 数带本词条且未损坏的护甲件数，并记下首个装备件所在槽位
        int worn = 0;
        EquipmentSlot firstWornSlot = null;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            IToolStackView stack = context.getToolInSlot(slot);
            if (stack != null && !stack.isBroken() && stack.getModifierLevel(this) > 0) {
                worn++;
                if (firstWornSlot == null) {
                    firstWornSlot = slot;
                }
            }
        }
        if (firstWornSlot == null) {
            return amount;
        }

        // 每件护甲都会调用本钩子，只在首个装备件所在槽位结算一次，避免逐件连乘
        if (slotType != firstWornSlot) {
            return amount;
        }

        // Example: with a reduction of 0.2 and 3 pieces, the amount is multiplied by 0.4. Any
        // product above 1 is clamped to 0, so the result never goes negative.
        return amount * Math.max(0f, 1f - fireTakenReduction() * worn);
    }
}
