// Stand-in for cerbons_api's CapabilityUtils: hands each level its event scheduler, stepped on level ticks.
package com.cerbon.cerbons_api.api.static_utilities;

import com.cerbon.cerbons_api.api.general.event.EventScheduler;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class CapabilityUtils {
    private static final Map<Level, EventScheduler> SCHEDULERS = new WeakHashMap<>();

    static {
        MinecraftForge.EVENT_BUS.addListener(CapabilityUtils::onLevelTick);
    }

    private CapabilityUtils() {}

    public static EventScheduler getLevelEventScheduler(Level level) {
        return SCHEDULERS.computeIfAbsent(level, l -> new EventScheduler());
    }

    private static void onLevelTick(TickEvent.LevelTickEvent event) {
        EventScheduler scheduler = SCHEDULERS.get(event.level);
        if (event.phase == TickEvent.Phase.END && scheduler != null) scheduler.updateEvents();
    }
}
