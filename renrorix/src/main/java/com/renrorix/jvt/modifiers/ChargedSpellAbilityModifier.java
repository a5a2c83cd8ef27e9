/*
 * Turns right-click on a tool into a hold-to-charge action that casts a spell through
 * SpellCastHelper when it is released after enough ticks or when the hold runs out. onToolUse
 * starts the hold, and the engine reports its end through onStoppedUsing or onFinishUsing. Both
 * pass the held tick count into tryCast. Subclasses supply only the spell id and may override the
 * level, and durability is spent only when the cast reports success.
 */
package com.renrorix.jvt.modifiers;

import com.renrorix.compat.jerotes.SpellCastHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Base for weapon/tool "charged spell" modifiers. Hold right-click to charge; release or
 * fully charge to fire a Jerotes spell at the chosen level. Each successful cast costs 1 tool
 * durability.
 */
public abstract class ChargedSpellAbilityModifier extends Modifier implements GeneralInteractionModifierHook, ValidateModifierHook {
  /** Effectively unlimited hold duration */
  private static final int USE_DURATION = 72000;
  /** Minimum charge before the spell will fire */
  private static final int MIN_CHARGE = 10;

  /** Jerotes spell registry id */
  protected abstract String spellId();

  /** Jerotes spell level */
  protected int spellLevel() {
    return 3;
  }

  @Override
  protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    // Without GENERAL_INTERACT none of the use callbacks below are reached.
    hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT, ModifierHooks.VALIDATE);
  }

  @Override
  public Component validate(IToolStackView tool, ModifierEntry modifier) {
    // Delegates to the shared exclusivity check used by the other enhancement modifiers.
    return WeaponEnhancements.validateExclusive(tool, modifier);
  }

  @Override
  public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player, InteractionHand hand, InteractionSource source) {
    // Broken tools and any source other than right-click fall through with PASS so other handlers
    // can act.
    if (source == InteractionSource.RIGHT_CLICK && !tool.isBroken()) {
      GeneralInteractionModifierHook.startUsing(tool, modifier.getId(), player, hand);
      return InteractionResult.CONSUME;
    }
    return InteractionResult.PASS;
  }

  @Override
  public int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
    return USE_DURATION;
  }

  @Override
  public UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
    return UseAnim.BLOCK;
  }

  @Override
  public void onStoppedUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    // timeLeft counts down from USE_DURATION. Releasing at timeLeft 71990 gives 10 held ticks,
    // which is enough to cast, while 71995 gives 5 and does nothing.
    int heldTicks = USE_DURATION - timeLeft;
    tryCast(tool, entity, heldTicks);
  }

  @Override
  public void onFinishUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity) {
    // held for the full duration
    tryCast(tool, entity, USE_DURATION);
  }

  private void tryCast(IToolStackView tool, LivingEntity entity, int heldTicks) {
    // Non-player users are ignored because the cast and damage calls take a Player.
    if (heldTicks < MIN_CHARGE || !(entity instanceof Player player)) {
      return;
    }
    // The player is passed in both player positions, and a failed cast leaves durability
    // untouched.
    if (SpellCastHelper.cast(spellId(), spellLevel(), player, player)) {
      ToolDamageUtil.damage(tool, 1, player, null);
    }
  }
}
