/*
 * On the end phase of server level ticks, once every BITE_INTERVAL ticks, scans the level's
 * entities for insect swarms that carry the extra-bite count written by JerotesInsectPlagueCaster.
 * Each such swarm then damages every living entity in its box that many extra times.
 */
package com.renrorix.compat.jerotes;

import com.jerotes.jerotes.entity.Other.OtherSpell.InsectPlagueEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * J 村事件监听（仅在 J 村已加载时由 {@link JerotesCompat#init} 注册到 Forge 事件总线）。
 *
 * <p>每 5 tick 让带有额外撕咬次数标记的虫群对其范围内的生物追加伤害。</p>
 */
public final class JerotesEvents {

    private static final int BITE_INTERVAL = 5;

    private JerotesEvents() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Returns unless this is the END phase, the m_5776_ check is false, the m_46467_ value is
        // a multiple of 5 and the level is a ServerLevel; e.g. 100 and 105 run, 101 to 104 return.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()
                || event.level.m_46467_() % BITE_INTERVAL != 0L
                || !(event.level instanceof ServerLevel serverLevel)) {
            return;
        }

        for (Entity entity : serverLevel.m_8583_()) {
            if (!(entity instanceof InsectPlagueEntity insectPlague)) {
                continue;
            }
            int extraBites = insectPlague.getPersistentData().m_128451_("renrorix_qingfeng_bites");
            // Counts of zero or below add no damage.
            if (extraBites <= 0) {
                continue;
            }
            for (LivingEntity victim : serverLevel.m_45976_(LivingEntity.class, insectPlague.m_20191_())) {
                // With extraBites 2 and three victims in the box, dealDamageTo runs six times this
                // tick.
                for (int i = 0; i < extraBites; i++) {
                    insectPlague.dealDamageTo(victim);
                }
            }
        }
    }
}
