/*
 * Keeps all JerotesVillage-dependent content behind a runtime mod check. init returns early when
 * the mod is absent. Otherwise it sets the active flag and attaches the modifier and fluid
 * registers to the given mod bus. It then registers JerotesEvents on the Forge bus and swaps
 * Jerotes-backed drivers into four other modifiers, so their behaviour only changes when the mod
 * is present.
 */
package com.renrorix.compat.jerotes;

import com.renrorix.modifiers.EuthanasiaModifier;
import com.renrorix.modifiers.QingfengModifier;
import com.renrorix.modifiers.SayaModifier;
import com.renrorix.modifiers.ShoujingModifier;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * J村联动的总入口。
 *
 * JerotesVillage 是软依赖，运行时可能不存在，所以只有在确认 J村 在场之后（见 {@link #init}）
 * 才会触及引用 J村 类的联动内容。
 */
public final class JerotesCompat {

    public static final String JEROTES_MOD_ID = "jerotesvillage";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Set only inside init after the mod check passes; it stays false otherwise, so isActive
     * reports whether the compat content was wired up.
     */
    private static boolean active = false;

    private JerotesCompat() {}

    /** 是否装了 J村。 */
    public static boolean isJerotesLoaded() {
        return ModList.get().isLoaded(JEROTES_MOD_ID);
    }

    /** J村侧内容是否已注册并可用。 */
    public static boolean isActive() {
        return active;
    }

    /**
     * J村在场才注册其 modifier / 流体，保证不装 J村 时无任何 J村 类被触及。
     */
    public static void init(IEventBus modEventBus) {
        if (!isJerotesLoaded()) {
            LOGGER.info("[renrorix] 未检测到 J村({})，跳过联动内容。", JEROTES_MOD_ID);
            return;
        }
        active = true;
        JerotesModifiers.MODIFIERS.register(modEventBus);
        JerotesFluids.register(modEventBus);
        // Forge 事件（火系攻击端加成 + 清枫虫群）
        MinecraftForge.EVENT_BUS.register(JerotesEvents.class);

        // J村已确认在场，把功能驱动器换成 J村 实现
        SayaModifier.setSummoner(new JerotesTentacleSummoner());
        ShoujingModifier.setSummoner(new JerotesDarisorderSummoner());
        EuthanasiaModifier.setBloodRain(new JerotesBloodRainCaster());
        QingfengModifier.setSwarm(new JerotesInsectPlagueCaster());

        LOGGER.info("[renrorix] 已启用 J村 联动：魔法刻印 / 火系亲和 / 沙耶触手 / 守境达里斯秩序 / 腐姬血雨 / 清枫虫群 / 联动流体。");
    }
}
