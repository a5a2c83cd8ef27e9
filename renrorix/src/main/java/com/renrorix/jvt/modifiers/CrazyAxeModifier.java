package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.util.AttackFind;
import com.jerotes.jerotes.util.EntityAndItemFind;
import com.jerotes.jerotes.util.Main;
import com.jerotes.jerotesvillage.init.JerotesVillageDamageTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Crazy Axe charged ability: hold right-click to dash forward, breaking nearby blocks and striking
 * surrounding enemies every few ticks. Releasing or finishing puts the axe on cooldown and costs
 * durability.
 */
public class CrazyAxeModifier extends Modifier implements GeneralInteractionModifierHook, ValidateModifierHook {
  /** Full charge: 12 seconds of holding (20 ticks per second) */
  private static final int USE_DURATION = 240;
  /** Deal the area hit every 5 ticks */
  private static final int HIT_INTERVAL = 5;
  /** Cooldown applied when released or finished (18 seconds) */
  private static final int RELEASE_COOLDOWN = 360;
  /** Durability cost when the ability ends */
  private static final int TOOL_DAMAGE_ON_RELEASE = 8;
  /**
   * Radius used to grow the user's bounding box when searching for targets.
   */
  private static final float REACH = 3.0F;
  /** Lifesteal: heal for a third of the damage dealt */
  private static final float LIFESTEAL_DIVISOR = 3.0F;
  /** Base forward speed while holding the ability */
  private static final double DASH_SPEED = 0.14;
  /** Distance in front of the user that small/medium mobs are moved to */
  private static final double TELEPORT_DISTANCE = 4.5;

  @Override
  protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT, ModifierHooks.VALIDATE);
  }

  @Override
  public Component validate(IToolStackView tool, ModifierEntry modifier) {
    return WeaponEnhancements.validateExclusive(tool, modifier);
  }

  @Override
  public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player, InteractionHand hand, InteractionSource source) {
    if (source == InteractionSource.RIGHT_CLICK && !tool.isBroken()) {
      GeneralInteractionModifierHook.startUsing(tool, modifier.getId(), player, hand);
      return InteractionResult.CONSUME;
    }
    return InteractionResult.PASS;
  }

  @Override
  public int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
    // The charge ends by itself after 240 ticks, which runs finishUse.
    return USE_DURATION;
  }

  @Override
  public UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
    return UseAnim.CUSTOM;
  }

  @Override
  public void onUsingTick(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    Level level = entity.m_9236_();
    // server side only
    if (!(level instanceof ServerLevel serverLevel) || !entity.m_6084_()) {
      return;
    }

    // push in the facing direction at a fixed speed
    if (entity.m_20096_()) {
      float yaw = entity.m_146908_();
      float pitch = entity.m_146909_();
      // 0.017453292 is pi/180, which turns degrees into radians for the sin/cos calls.
      double dx = -Mth.m_14031_(yaw * 0.017453292F) * Mth.m_14089_(pitch * 0.017453292F);
      double dy = -Mth.m_14031_(pitch * 0.017453292F);
      double dz = Mth.m_14089_(yaw * 0.017453292F) * Mth.m_14089_(pitch * 0.017453292F);
      // Normalising keeps the push strength fixed at DASH_SPEED * 2 = 0.28 whatever the pitch. The
      // len > 0 check avoids a division by zero.
      double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
      if (len > 0) {
        entity.m_5997_(dx * DASH_SPEED / len * 2.0D, dy * DASH_SPEED / len * 2.0D, dz * DASH_SPEED / len * 2.0D);
      }
    }

    // The dash push runs every tick, but everything below runs only when timeLeft is a multiple of
    // 5, which is 48 times over a full 240-tick hold.
    if (timeLeft % HIT_INTERVAL != 0) {
      return;
    }

    entity.m_147207_(new MobEffectInstance(MobEffects.f_19606_, 10, 2), entity);
    entity.m_21011_(InteractionHand.MAIN_HAND, true);

    // break visible blocks in the swing area: hardness up to 5 for tagged blocks, up to 2 otherwise
    AABB breakArea = entity.m_20191_().m_82377_(1.0D, 0.5D, 1.0D).m_82386_(0, 0.5D, 0);
    for (BlockPos pos : BlockPos.m_121976_(
      Mth.m_14107_(breakArea.f_82288_), Mth.m_14107_(breakArea.f_82289_), Mth.m_14107_(breakArea.f_82290_),
      Mth.m_14107_(breakArea.f_82291_), Mth.m_14107_(breakArea.f_82292_), Mth.m_14107_(breakArea.f_82293_))
    ) {
      BlockState state = serverLevel.m_8055_(pos);
      float hardness = state.m_60800_(serverLevel, pos);
      // Negative hardness marks unbreakable blocks, so they are never broken.
      if (hardness < 0 || hardness > 5.0F) {
        continue;
      }
      if (!state.m_204336_(BlockTags.f_144280_) && hardness > 2.0F) {
        continue;
      }
      // Only blocks the user can see are broken, which stops the swing from reaching through
      // walls.
      if (!Main.canSee(pos.m_252807_(), entity)) {
        continue;
      }
      serverLevel.m_46953_(pos, true, entity);
    }

    InteractionHand hand = entity.m_7655_();
    // The attack damage attribute is read from whichever hand holds the tool, so an off-hand axe
    // uses off-hand stats.
    EquipmentSlot slot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;

    List<LivingEntity> targets = serverLevel.m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(REACH));
    for (LivingEntity target : targets) {
      // The 12-block distance check works alongside the REACH box, which already limits the
      // search.
      if (target == entity || !target.m_6084_() || target.m_20270_(entity) > 12.0F) {
        continue;
      }
      // skip allies of the same faction
      if (AttackFind.SameFactionAvoidDamage(entity, target, false)) {
        continue;
      }
      if (!target.m_142582_(entity) || !Main.canSee(target, entity)) {
        continue;
      }
      DamageSource source = AttackFind.findDamageType(entity, JerotesVillageDamageTypes.AX_CRAZY_ATTACK, entity);
      float damage = ToolAttackUtil.getAttributeAttackDamage(tool, entity, slot);
      // Health is read before the hit so the lifesteal below uses health actually lost.
      float before = target.m_21223_();
      if (target.m_6469_(source, damage)) {
        // lifesteal based on health actually lost: partial hits scale it down,
        // and overkill cannot heal beyond what was lost
        float dealt = before - target.m_21223_();
        if (dealt > 0) {
          // Example: a target at 6 health hit for 20 loses 6, so the user heals 2.
          entity.m_5634_(dealt / LIFESTEAL_DIVISOR);
        }

        // small/medium mobs are moved in front of the user; large mobs stay put
        if (!EntityAndItemFind.isNoSpecialKnockback(target.m_6095_()) && (Main.mobSizeSmall(target) || Main.mobSizeMedium(target))) {
          if (entity.m_20096_()) {
            target.m_6853_(false);
          }
          // yaw + 90 degrees in this form points along the user's facing direction
          double facingAngle = Math.toRadians(entity.m_146908_()) + Math.PI / 2.0D;
          double targetX = entity.m_20185_() + TELEPORT_DISTANCE * Math.cos(facingAngle);
          double targetZ = entity.m_20189_() + TELEPORT_DISTANCE * Math.sin(facingAngle);
          // The teleport is skipped when this check on the target returns true; the hit and
          // lifesteal still apply.
          if (!target.m_6144_()) {
            target.m_6021_(targetX, entity.m_20186_(), targetZ);
          }
        }
      }
    }
  }

  @Override
  public void onStoppedUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    // releasing early still applies the full cooldown and durability cost
    finishUse(tool, entity);
  }

  @Override
  public void onFinishUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity) {
    finishUse(tool, entity);
  }

  private void finishUse(IToolStackView tool, LivingEntity entity) {
    // The cooldown is applied only to players for whom this ability flag is false. Durability is
    // charged to any user.
    if (entity instanceof Player player && !player.m_150110_().f_35937_) {
      // Item cooldowns are keyed by item, so every tool of the same item waits 360 ticks.
      player.m_36335_().m_41524_(tool.getItem(), RELEASE_COOLDOWN);
    }
    ToolDamageUtil.damage(tool, TOOL_DAMAGE_ON_RELEASE, entity, null);
  }
}
