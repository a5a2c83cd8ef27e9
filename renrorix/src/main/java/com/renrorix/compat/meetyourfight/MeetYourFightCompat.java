/*
 * Turns on the meetyourfight integration only when that mod is loaded. In that case init attaches
 * the modifier register to the given mod bus, hooks RoseWraithModifier events, and sets the flag
 * that isActive reports.
 */
package com.renrorix.compat.meetyourfight;

import com.renrorix.compat.meetyourfight.modifiers.RoseWraithModifier;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * 迎战(meetyourfight) 跨模组联动入口：检测 → 注册工具修饰符 → 挂事件。
 */
public final class MeetYourFightCompat {

    public static final String MEETYOURFIGHT_MOD_ID = "meetyourfight";

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * This stays false until init gets past the load check; it is set before registration starts.
     */
    private static boolean active = false;

    /** 联动是否已启用。 */
    public static boolean isActive() {
        return active;
    }

    private MeetYourFightCompat() {
    }

    /** 迎战是否安装。 */
    public static boolean isLoaded() {
        return ModList.get().isLoaded(MEETYOURFIGHT_MOD_ID);
    }

    /**
     * @param modBus 本模组的 MOD 事件总线，用于注册修饰符
     */
    public static void init(IEventBus modBus) {
        // Returning here leaves MODIFIERS unattached, so none of its entries are registered and no
        // events are hooked.
        if (!isLoaded()) {
            LOGGER.info("[renrorix] 未检测到 迎战({})，跳过联动内容。", MEETYOURFIGHT_MOD_ID);
            return;
        }

        active = true;
        // 1) 注册工具修饰符。
        MeetYourFightModifiers.MODIFIERS.register(modBus);
        // 2) 挂事件。
        RoseWraithModifier.registerEvents();
        LOGGER.info("[renrorix] 已启用 迎战(Meet Your Fight) 联动：魂喰 / 斩月双刀 / 圣战士 / 亲人的羁绊 / 根性 / 藓牙獠刺 / 舞亚。");
    }
}
