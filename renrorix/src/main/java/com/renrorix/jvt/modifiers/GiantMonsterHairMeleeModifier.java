package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.util.AttackFind;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Giant monster hair melee trait: every hit also deals the same amount again as frost damage.
 */
public class GiantMonsterHairMeleeModifier extends Modifier implements MeleeHitModifierHook {
  /** Jerotes frost melee damage type */
  private static final ResourceKey<DamageType> FREEZE_MELEE =
    ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("jerotes", "freeze_melee"));

  @Override
  protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
  }

  @Override
  public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
    // A hit that dealt no damage adds no frost damage.
    if (damageDealt <= 0) {
      return;
    }
    LivingEntity target = context.getLivingTarget();
    LivingEntity attacker = context.getAttacker();
    Level level = context.getLevel();
    // The extra hit runs on the server only, and not on a target already killed by the main hit.
    if (target == null || !target.m_6084_() || level.f_46443_) {
      return;
    }
    // The frost hit copies damageDealt one to one, with the attacker as both sources, so the total
    // is roughly doubled before any resistances. The main hit's invulnerability is cleared first, or
    // the frost hit, no larger than it, would be ignored.
    target.f_19802_ = 0;
    target.m_6469_(AttackFind.findDamageType(attacker, FREEZE_MELEE, attacker), damageDealt);
  }
}
