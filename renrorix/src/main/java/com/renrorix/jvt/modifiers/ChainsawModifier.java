/*
 * Turns right-click use into continuous area cutting. onToolUse starts using the tool on a right
 * click when it is not broken, and getUseDuration and getUseAction keep the use running with the
 * BLOCK animation. onUsingTick then damages nearby entities on each using tick. Every entity
 * actually hurt takes 20% of the tool's attribute attack damage, gets BLEEDING for 60 ticks and
 * costs one durability. validate applies WeaponEnhancements.validateExclusive, the same check
 * BitterColdHammerModifier uses.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.init.JerotesDamageTypes;
import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotes.util.AttackFind;
import com.jerotes.jerotes.util.Main;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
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

public class ChainsawModifier extends Modifier
        implements GeneralInteractionModifierHook, ValidateModifierHook {

    /** 伤害系数 20% */
    private static final float DAMAGE_MULTI = 0.20F;
    /** 切割范围（格） */
    private static final float REACH = 3.0F;
    /** 流血持续 60 tick = 3 秒 */
    private static final int BLEED_TICKS = 60;
    /** 每次命中消耗的耐久 */
    private static final int DURABILITY_COST = 1;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT, ModifierHooks.VALIDATE);
    }

    @Override
    public Component validate(IToolStackView tool, ModifierEntry modifier) {
        return WeaponEnhancements.validateExclusive(tool, modifier);
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player,
                                       InteractionHand hand, InteractionSource source) {
        if (source == InteractionSource.RIGHT_CLICK && !tool.isBroken()) {
            GeneralInteractionModifierHook.startUsing(tool, modifier.getId(), player, hand);
            // After startUsing, CONSUME is returned; other sources and broken tools return PASS
            // and start nothing.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
        // 72000 ticks is one hour at 20 ticks per second, so the use rarely ends on its own.
        return 72000;
    }

    @Override
    public UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
        return UseAnim.BLOCK;
    }

    @Override
    public void onUsingTick(IToolStackView tool, ModifierEntry modifier,
                            LivingEntity entity, int timeLeft) {

        // Cutting runs only on a ServerLevel and only while the user passes m_6084_.
        Level world = entity.m_9236_();
        if (!(world instanceof ServerLevel serverWorld)) return;
        if (!entity.m_6084_()) return;

        // The slot mirrors the hand from m_7655_, and the attack damage below is read for that
        // slot.
        InteractionHand hand = entity.m_7655_();
        EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND)
                ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;

        // Candidates come from the user's bounding box grown by REACH = 3 on every side. Each must
        // then pass the m_20270_ limit of REACH * 2 = 6, AttackFind.FindCanNotAttack and
        // Main.canSee.
        AABB area = entity.m_20191_().m_82400_(REACH);
        List<LivingEntity> nearby = serverWorld.m_45976_(LivingEntity.class, area);
        for (LivingEntity target : nearby) {
            if (target == entity) continue;
            if (!target.m_6084_()) continue;
            if (target.m_20270_(entity) > REACH * 2) continue;
            if (AttackFind.FindCanNotAttack(entity, target)) continue;
            if (!Main.canSee(target, entity)) continue;
            DamageSource damageSource = AttackFind.findDamageType(
                    entity, JerotesDamageTypes.BYPASSES_COOLDOWN_MELEE, entity);
            // Example: an attribute attack damage of 9 gives 9 * 0.2 = 1.8 per target per tick.
            float dmg = ToolAttackUtil.getAttributeAttackDamage(tool, entity, slot) * DAMAGE_MULTI;
            // Bleeding, particles and durability loss follow only when m_6469_ returns true. A
            // rejected hit costs nothing, while several hit targets in one tick cost several
            // durability points.
            if (target.m_6469_(damageSource, dmg)) {
                target.m_147207_(new MobEffectInstance(
                        JerotesMobEffects.BLEEDING.get(), BLEED_TICKS, 0, false, false), entity);
                ToolAttackUtil.spawnAttackParticle(ParticleTypes.f_123797_, target, 0.5);
                ToolDamageUtil.damage(tool, DURABILITY_COST, entity, null);
            }
        }
    }
}
