/*
 * Adds two effects to a ranged tool: a fivefold draw-speed multiplier applied when its stats are
 * built, and a cleared invulnerability timer on each entity hit by one of its projectiles, so
 * quick follow-up hits are not absorbed. Validation is shared with the other enhancement
 * modifiers.
 */
package com.renrorix.jvt.modifiers;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.build.ToolStatsModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.stat.ModifierStatsBuilder;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/**
 * Firepower: greatly speeds up bow draw, and projectile hits clear the target's invulnerability
 * frames so following hits are not ignored.
 */
public class FirepowerModifier extends Modifier implements ToolStatsModifierHook, ProjectileHitModifierHook, ValidateModifierHook {
  /** Bow draw speed multiplier */
  private static final float DRAW_SPEED_MULTI = 5.0F;

  @Override
  protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    // TOOL_STATS drives addToolStats, PROJECTILE_HIT drives onProjectileHitEntity and VALIDATE
    // drives validate, so each method here is reached only through its hook.
    hookBuilder.addHook(this, ModifierHooks.TOOL_STATS, ModifierHooks.PROJECTILE_HIT, ModifierHooks.VALIDATE);
  }

  @Override
  public Component validate(IToolStackView tool, ModifierEntry modifier) {
    return WeaponEnhancements.validateExclusive(tool, modifier);
  }

  @Override
  public void addToolStats(IToolContext context, ModifierEntry modifier, ModifierStatsBuilder builder) {
    // The stat is multiplied rather than added to, so a base draw speed of 1.0 becomes 5.0.
    ToolStats.DRAW_SPEED.multiply(builder, DRAW_SPEED_MULTI);
  }

  @Override
  public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier, Projectile projectile, EntityHitResult hit, @Nullable LivingEntity attacker, @Nullable LivingEntity target) {
    // Null or dead targets are skipped, and the timer is cleared on any live target the projectile
    // hit, even when no attacker is known.
    if (target != null && target.m_6084_()) {
      // reset invulnerability so the next hit lands immediately
      target.f_19802_ = 0;
    }
    // Returning false does not claim the hit, which leaves the normal projectile impact to
    // proceed.
    return false;
  }
}
