/*
 * When a player fires a primary arrow from a tool carrying this modifier, it spawns seven extra
 * arrows fanned out in 10-degree steps, for eight arrows in all. Each extra copies the primary's
 * position, speed, damage and m_36792_ value, and receives the tool's modifiers and the launch's
 * persistent data through capabilities. A timestamp in the tool's persistent data drops any burst
 * within GATE_TICKS of the last one. Only the overload that receives the ammo stack does any work.
 */
package com.renrorix.modifiers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.capability.PersistentDataCapability;
import slimeknights.tconstruct.library.tools.item.ranged.ModifiableLauncherItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public class EightStrikeRangedModifier extends Modifier implements ProjectileLaunchModifierHook {
    public static final String ID = "eightstrike_ranged";
    public static final int ARROW_COUNT = 8;
    /**
     * The primary arrow counts toward ARROW_COUNT, so the loop spawns 8 - 1 = 7 extras.
     */
    private static final int EXTRA_ARROW_COUNT = ARROW_COUNT - 1;
    /**
     * A scale of 1.0 gives each extra exactly the primary's base damage.
     */
    public static final double DAMAGE_SCALE = 1.0;
    private static final float ANGLE_STEP = 10f;
    private static final long GATE_TICKS = 2L;

    private static final ResourceLocation KEY_LAST_BURST =
            ResourceLocation.fromNamespaceAndPath("renrorix", "eightstrike_last_burst");

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_LAUNCH);
    }

    @Override
    @Deprecated
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier, LivingEntity shooter, Projectile projectile,
                                   @Nullable AbstractArrow arrow, ModDataNBT persistentData, boolean primary) {
        // handled by the overload that receives the ammo stack
    }

    @Override
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier, LivingEntity shooter, ItemStack ammo,
                                   Projectile projectile, @Nullable AbstractArrow arrow, ModDataNBT persistentData, boolean primary) {
        // Only the primary launch starts a burst, so launches reported with primary false never
        // spawn extras.
        if (!primary || arrow == null) return;
        if (shooter == null || shooter.m_9236_().m_5776_()) return;
        if (!(shooter instanceof Player)) return;
        // The ammo must be an ArrowItem, because its m_6394_ creates each extra arrow.
        if (ammo.m_41619_() || !(ammo.m_41720_() instanceof ArrowItem arrowItem)) return;

        // prevent several bursts from the same tool within a couple of ticks
        ModDataNBT toolData = tool.getPersistentData();
        long now = shooter.m_9236_().m_46467_();
        // A missing key counts as 0. Example: after a burst at tick 100, a launch at tick 101
        // gives 101 - 100 = 1 < 2 and is skipped, while one at tick 102 fires.
        long last = toolData.contains(KEY_LAST_BURST) ? toolData.get(KEY_LAST_BURST, CompoundTag::m_128454_) : 0L;
        if (now - last < GATE_TICKS) return;
        toolData.put(KEY_LAST_BURST, LongTag.m_128882_(now));

        // The primary's m_36789_ value is read once and reused for all seven extras.
        double baseDamage = arrow.m_36789_() * DAMAGE_SCALE;
        float startAngle = ModifiableLauncherItem.getAngleStart(ARROW_COUNT);

        for (int i = 0; i < EXTRA_ARROW_COUNT; i++) {
            AbstractArrow extra = arrowItem.m_6394_(shooter.m_9236_(), ammo, shooter);
            // If an arrow cannot be created, that angle is skipped and the loop carries on with
            // the rest.
            if (extra == null) continue;

            // Extras start at the primary arrow's position, not at the shooter's.
            extra.m_6034_(arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_());

            // The yaw offsets run startAngle, startAngle + 10, and so on up to startAngle + 60.
            // getAngleStart is given ARROW_COUNT (8), not 7.
            float angle = startAngle + ANGLE_STEP * i;
            // The speed is the length of the primary's m_20184_ vector, so every extra leaves at
            // the primary's current speed.
            extra.m_37251_(shooter, shooter.m_146909_(), shooter.m_146908_() + angle, 0.0f,
                    (float) arrow.m_20184_().m_82553_(), 0.0f);

            extra.m_36781_(baseDamage);
            extra.m_36762_(arrow.m_36792_());
            // CREATIVE_ONLY pickup means extra arrows can only be picked up by creative players.
            extra.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

            // The tool's modifiers go into each extra's capability. persistentData.getCopy() is
            // passed to each extra's copyFrom.
            extra.getCapability(EntityModifierCapability.CAPABILITY).ifPresent(
                    cap -> cap.setModifiers(tool.getModifiers()));
            extra.getCapability(PersistentDataCapability.CAPABILITY).ifPresent(
                    data -> data.copyFrom(persistentData.getCopy()));

            shooter.m_9236_().m_7967_(extra);
        }
    }

}
