/*
 * Calls a BloodRain implementation on the target after a damaging melee hit or a projectile hit,
 * limited by a 40-tick cooldown for each attacker. The level passed on is the weapon's modifier
 * level plus half, rounded down, of the summed level on the attacker's unbroken armor. For melee,
 * the weapon level is the higher of the two hands. The implementation is installed through
 * setBloodRain, and until one is set, trigger does nothing.
 */
package com.renrorix.modifiers;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class EuthanasiaModifier extends BaseModifiers {
    /**
     * This is the minimum number of game ticks between two triggers by the same attacker.
     */
    private static final long COOLDOWN = 40;
    private static final String KEY_COOLDOWN = "renrorix_euthanasia_cooldown";
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };
    /**
     * Integer division is used, so armor totalling 3 adds 3 / 2 = 1.
     */
    private static final int ARMOR_LEVEL_DIVISOR = 2;

    /**
     * volatile makes an implementation set through setBloodRain visible to other threads that read
     * this field.
     */
    private static volatile BloodRain bloodRain;

    public static void setBloodRain(BloodRain impl) {
        bloodRain = impl;
    }

    public static boolean hasBloodRain() {
        return bloodRain != null;
    }

    @Override
    public void onAfterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context,
            LivingEntity attacker, LivingEntity target, float damageDealt) {
        if (damageDealt <= 0f) {
            return;
        }
        // The level is read from the attacker's hands rather than from the tool view, taking the
        // larger of the main-hand and off-hand levels.
        trigger(attacker, target, heldLevel(attacker));
    }

    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData, int level, Projectile projectile,
            AbstractArrow arrow, EntityHitResult hit, LivingEntity attacker, LivingEntity target) {
        // Projectile hits use the level supplied by the hook.
        trigger(attacker, target, level);
    }

    private void trigger(LivingEntity attacker, LivingEntity target, int weaponLevel) {
        // A weapon level of 0 or less ends the trigger, so armor alone can never start it.
        if (weaponLevel <= 0) {
            return;
        }

        if (!(attacker.m_9236_() instanceof ServerLevel serverLevel) || target == null) {
            return;
        }

        // A local copy makes the null check and the call use the same instance even if
        // setBloodRain runs at the same time.
        BloodRain impl = bloodRain;
        if (impl == null) {
            return;
        }

        long now = serverLevel.m_46467_();
        long last = attacker.getPersistentData().m_128454_(KEY_COOLDOWN);
        // Example: with a last trigger at tick 100, tick 130 gives 30 < 40 and is skipped, while
        // tick 140 passes. The timestamp is written before rain runs, and rain's boolean result is
        // ignored.
        if (now - last < COOLDOWN) {
            return;
        }
        attacker.getPersistentData().m_128356_(KEY_COOLDOWN, now);

        // Example: a weapon at level 2 plus armor totalling 3 gives 2 + 3 / 2 = 3.
        int level = weaponLevel + armorModifierLevel(attacker) / ARMOR_LEVEL_DIVISOR;
        impl.rain(attacker, target, level);
    }

    private int heldLevel(LivingEntity attacker) {
        return Math.max(
                heldLevel(attacker, InteractionHand.MAIN_HAND),
                heldLevel(attacker, InteractionHand.OFF_HAND)
        );
    }

    private int heldLevel(LivingEntity attacker, InteractionHand hand) {
        ItemStack stack = attacker.m_21120_(hand);
        // Empty or uninitialized stacks count as level 0.
        if (!stack.m_41619_() && ToolStack.isInitialized(stack)) {
            return ToolStack.from(stack).getModifiers().getLevel(this.getId());
        }

        return 0;
    }

    /**
     * The modifier's level is summed over all four armor slots, skipping empty, uninitialized and
     * broken pieces.
     */
    private int armorModifierLevel(LivingEntity entity) {
        ModifierId id = this.getId();
        int total = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            if (stack.m_41619_() || !ToolStack.isInitialized(stack)) {
                continue;
            }

            ToolStack tool = ToolStack.from(stack);
            if (tool.isBroken()) {
                continue;
            }

            total += tool.getModifiers().getLevel(id);
        }
        return total;
    }

    /**
     * rain receives the combined level; trigger ignores the boolean it returns.
     */
    public interface BloodRain {
        boolean rain(LivingEntity attacker, LivingEntity target, int level);
    }
}
