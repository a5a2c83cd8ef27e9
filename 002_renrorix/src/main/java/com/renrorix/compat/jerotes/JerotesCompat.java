/*
 * Turns on the Jerotes village compatibility only when that mod id is loaded. Otherwise init logs
 * and returns. When it is loaded, init marks the compat active, registers the compat fluids on the
 * mod event bus, and registers JerotesEvents' static listeners on the Forge bus. It then plugs one
 * Jerotes-backed implementation into each of four modifier hooks. isActive only becomes true after
 * init has passed the loaded check, so callers must run init before reading it.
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
 * J村联动总入口。
 *
 * <p>通过 {@link ModList} 判断 J 村的 modid（jerotesvillage）是否存在：存在则启用全部联动内容
 * （沙耶触手、守境达里斯秩序、腐姬血雨、清枫虫群、联动流体），并把各词条的钩子填上对应实现；
 * 不存在则什么都不做。</p>
 */
public final class JerotesCompat {

    /** J 村的 modid。 */
    public static final String JEROTES_MOD_ID = "jerotesvillage";

    private static final Logger LOGGER = LogUtils.getLogger();

    /** J 村 Mod 是否已加载并完成联动初始化。 */
    private static boolean active = false;

    private JerotesCompat() {
    }

    public static boolean isJerotesLoaded() {
        return ModList.get().isLoaded(JEROTES_MOD_ID);
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * 初始化联动内容（流体注册 + 事件监听 + 各词条钩子）；J 村未加载时直接跳过。
     */
    public static void init(IEventBus modEventBus) {
        if (!isJerotesLoaded()) {
            LOGGER.info("[renrorix] 未检测到 J村({})，跳过联动内容。", JEROTES_MOD_ID);
            return;
        }
        // The flag is set before any registration, so isActive already reads true if a later step
        // throws.
        active = true;
        /* 注册联动流体（沙耶 / 守境 / 腐姬 / 清枫） */
        JerotesFluids.register(modEventBus);
        /* 把联动事件监听注册到 Forge 事件总线 */
        MinecraftForge.EVENT_BUS.register(JerotesEvents.class);
        /* 把 J 村的实现填入各词条的钩子 */
        SayaModifier.setSummoner(new JerotesTentacleSummoner());
        ShoujingModifier.setSummoner(new JerotesDarisorderSummoner());
        EuthanasiaModifier.setBloodRain(new JerotesBloodRainCaster());
        QingfengModifier.setSwarm(new JerotesInsectPlagueCaster());
        LOGGER.info("[renrorix] 已启用 J村 联动：沙耶触手 / 守境达里斯秩序 / 腐姬血雨 / 清枫虫群 / 联动流体。");
    }
}
