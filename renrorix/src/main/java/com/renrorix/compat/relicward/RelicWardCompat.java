/*
 * Turns the Relic Ward integration on only when that mod is present. init checks the mod list
 * once. Only when the mod is found does it set the shared active flag and register the
 * integration's modifiers on the mod event bus.
 */
package com.renrorix.compat.relicward;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

public final class RelicWardCompat {
    public static final String RELICWARD_MOD_ID = "relicward";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Stays false until init runs with the mod present; isLoaded, by contrast, queries the mod
     * list again on every call.
     */
    private static boolean active = false;

    private RelicWardCompat() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded(RELICWARD_MOD_ID);
    }

    public static boolean isActive() {
        return active;
    }

    public static void init(IEventBus modEventBus) {
        if (!isLoaded()) {
            LOGGER.info("[renrorix] 未检测到 遗境守望({})，跳过联动内容。", RELICWARD_MOD_ID);
            return;
        }

        active = true;
        RelicWardModifiers.MODIFIERS.register(modEventBus);
        LOGGER.info("[renrorix] 已启用 遗境守望(Relic Ward) 联动：回响震击 / 钟甲（钟铸铜板）。");
    }
}
