/*
 * Freezes every living entity that has the stun effect, once per tick. Non-players come through
 * the living tick event and players through the end phase of the player tick. Both paths share one
 * routine that clears movement and sprinting, and for mobs also clears pathing and targeting.
 */
package com.renrorix.content.effect;

import com.renrorix.Register.galtc2Effects;

import net.minecraft.world.effect.MobEffect;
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

        // Players are skipped here so the player tick alone handles them and they aren't stunned
        // twice a tick.
        if (!(entity instanceof Player) && entity.m_21023_(galtc2Effects.STUN.get())) {
            applyStun(entity);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;

        if (player.m_21023_(galtc2Effects.STUN.get())) {
            applyStun(player);
        }
    }

    private static void applyStun(LivingEntity entity) {
        Vec3 motion = entity.m_20184_();
        // Horizontal speed becomes zero and vertical speed is capped at zero, so the entity can
        // still fall but not rise; (0.3, 0.4, -0.2) becomes (0, 0, 0) and (0.3, -0.5, 0) becomes
        // (0, -0.5, 0).
        entity.m_20334_(0, Math.min(motion.f_82480_, 0), 0);
        
        entity.f_20900_ = 0;
        entity.f_20901_ = 0;
        entity.f_20902_ = 0;

        entity.m_6858_(false);

        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
            mob.m_21561_(false);
            mob.m_21566_().m_6849_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 0); 
        }

        if (entity instanceof Player player) {
            player.m_20260_(false);
            player.m_5810_(); 
        }
    }
}
