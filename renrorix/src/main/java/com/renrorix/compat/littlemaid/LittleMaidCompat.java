/*
 * Gates all maid compatibility on the touhou_little_maid mod being loaded. init sets the active
 * flag, registers the Tinkers modifier register on the mod bus and starts jiuhu production. It
 * adds the melee hook only if tconstruct is also present, and isActive reports whether init got
 * past the check.
 */
package com.renrorix.compat.littlemaid;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * 车万女仆跨模组联动的总开关与入口。
 *
 * 仅在运行时检测到车万女仆时启用联动内容，否则跳过。
 * 修饰符本体在 {@link LittleMaidModifiers} 注册。
 */
public final class LittleMaidCompat {
    public static final String LITTLE_MAID_MOD_ID = "touhou_little_maid";

    private static final Logger LOGGER = LogUtils.getLogger();

    /** 当前是否启用了联动（车万存在）。 */
    private static boolean active = false;

    private LittleMaidCompat() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded(LITTLE_MAID_MOD_ID);
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * 仅在车万存在时注册联动修饰符与联动监听。
     */
    public static void init(IEventBus modEventBus) {
        if (!isLoaded()) {
            LOGGER.info("[renrorix] 未检测到 车万女仆({})，跳过联动内容。", LITTLE_MAID_MOD_ID);
            return;
        }
        // active stays false if init is never called or the mod is missing, so callers of isActive
        // see no compatibility.
        active = true;
        // 注册联动修饰符
        LittleMaidModifiers.MODIFIERS.register(modEventBus);
        // 启用按持久化计时的酒狐锭产出
        JiuHuWorkProduction.register();
        // 匠魂武器的近战兼容（仅当匠魂同时存在）
        if (ModList.get().isLoaded("tconstruct")) {
            // This listener goes on the Forge event bus, not on the modEventBus passed in.
            TinkersMaidMeleeCompat.register();
        }
        LOGGER.info("[renrorix] 已启用 车万女仆 联动：日久生情 / 挚爱 / 同心 / 酒狐锭产出 / 匠魂武器兼容。");
    }
}
