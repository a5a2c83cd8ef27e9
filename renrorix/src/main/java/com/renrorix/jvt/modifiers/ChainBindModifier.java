/*
 * On a server-side melee hit, may spawn an AnimatedChainEntity at the target's block position and
 * bind it to the target. This requires a 40% roll, a target m_21223_ value at most twice the
 * attacker's, and a target passing one of Main.mobSizeSmall, mobSizeMedium or mobSizeLarge. The
 * chain gets the attacker as owner, the target as prisoner and the target's width as size. It
 * joins the attacker's PlayerTeam when there is one, and receives the target through m_6710_. A
 * game event at the attacker closes each pass that clears the checks.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.util.Main;
import com.jerotes.jerotesvillage.entity.Other.MagicAboutMob.AnimatedChainEntity;
import com.jerotes.jerotesvillage.init.JerotesVillageEntityType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 锁链禁锢 —— 近战命中时对目标施以禁锢效果
 *
 * 正常逻辑：
 * - 仅对小中大目标生效（使用 mobSizeSmall/Medium/Large 排除巨大体型）
 * - 目标当前生命不能超过使用者的 2 倍
 * - 4 成概率触发
 * - 禁锢效果：在目标位置生成 AnimatedChainEntity 锁住目标
 */
public class ChainBindModifier extends Modifier implements MeleeHitModifierHook {

    /** 触发概率 40% */
    private static final float CHANCE = 0.4F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                              ToolAttackContext context, float damageDealt) {
        LivingEntity target = context.getLivingTarget();
        LivingEntity entity = context.getAttacker();
        if (target == null || !target.m_6084_()) return;

        Level world = context.getLevel();
        // The roll and the spawn happen only on a ServerLevel; on a client level the hook stops
        // here.
        if (!(world instanceof ServerLevel serverWorld)) return;

        // 40% 概率触发
        if (serverWorld.m_213780_().m_188501_() > CHANCE) return;

        // 禁锢判定：目标生命不超过使用者 2 倍，且只能是小中大体型，不能是巨大
        if (target.m_21223_() > entity.m_21223_() * 2) return;
        if (!Main.mobSizeSmall(target)
                && !Main.mobSizeMedium(target)
                && !Main.mobSizeLarge(target)) return;

        // 锁链实体本身不被禁锢
        if (target instanceof AnimatedChainEntity) return;

        // 在目标位置生成锁链实体
        AnimatedChainEntity chain = JerotesVillageEntityType.ANIMATED_CHAIN.get()
                .m_262496_(serverWorld, BlockPos.m_274561_(target.m_20185_(), target.m_20186_(), target.m_20189_()),
                        MobSpawnType.MOB_SUMMONED);
        // When m_262496_ gives null, no owner, prisoner, size or team is set, but the game event
        // below still fires.
        if (chain != null) {
            chain.setOwner(entity);
            chain.setPrisoner(target);
            chain.setSize(Main.mobWidth(target));
            // 锁链加入使用者的队伍
            Team team = entity.m_5647_();
            // An attacker without a PlayerTeam leaves the chain with no team.
            if (team instanceof PlayerTeam playerTeam) {
                serverWorld.m_6188_().m_6546_(chain.m_20149_(), playerTeam);
            }
            // 让目标锁定为攻击对象
            chain.m_6710_(target);
        }
        // The event is placed at the attacker's position, not the chain's, and fires whether or
        // not a chain was made.
        serverWorld.m_220407_(GameEvent.f_157810_,
                BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()),
                GameEvent.Context.m_223717_(entity));
    }
}
