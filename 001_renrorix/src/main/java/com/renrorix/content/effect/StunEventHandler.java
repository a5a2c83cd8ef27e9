/*
 * Holds a stunned entity in place every tick while it has the STUN effect. Non-player entities
 * arrive through the living-tick event and players through the player-tick event, and both paths
 * share applyStun. applyStun clears horizontal motion and movement input for any entity, then adds
 * steps for mobs (pathing and targeting) and for players (sneaking and item use).
 */
package com.renrorix.content.effect;

import com.renrorix.Register.galtc2Effects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class StunEventHandler {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player) return; // 玩家由 onPlayerTick 处理

        if (!entity.m_21023_(galtc2Effects.STUN.get())) return; // 没眩晕就跳过

        applyStun(entity);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The player tick event fires in both a START and an END phase; keeping only END applies
        // the stun once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;

        if (!player.m_21023_(galtc2Effects.STUN.get())) return;

        applyStun(player);
    }

    private static void applyStun(LivingEntity entity) {
        // 禁止移动
        Vec3 motion = entity.m_20184_();
        // Only downward vertical speed survives: a jump at y = 0.42 becomes 0, while a fall at
        // -0.3 is kept, so stunned entities still drop.
        entity.m_20334_(0, Math.min(motion.f_82480_, 0), 0);

        // 清除移动输入
        entity.f_20900_ = 0f;
        entity.f_20901_ = 0f;
        entity.f_20902_ = 0f;

        // 取消冲刺
        entity.m_6858_(false);

        // 如果是Mob，额外停止寻路与索敌
        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
            mob.m_21561_(false);
            mob.m_21566_().m_6849_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 0);
        }

        // 如果是玩家，取消潜行并停止使用物品
        if (entity instanceof Player player) {
            player.m_20260_(false);
            player.m_5810_();
        }
    }
}
