/*
 * Gates all JV Tinkers content on the Jerotes compatibility check. When the check passes, init
 * attaches the fluid, metal-block, modifier and creative-tab deferred registers to the mod bus and
 * puts NobleFactionEvents on the Forge bus. When it fails, only a log line is written. commonSetup
 * repeats the check, then logs whether the gemstone_waves spell exists.
 */
package com.renrorix.jvt;

import com.renrorix.compat.jerotes.JerotesCompat;
import com.renrorix.jvt.Register.JvtCreativeTabs;
import com.renrorix.jvt.Register.JvtFluid;
import com.renrorix.jvt.Register.JvtMetal;
import com.renrorix.jvt.Register.JvtModifier;
import com.renrorix.jvt.event.NobleFactionEvents;
import com.jerotes.jerotes.spell.SpellRegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

public final class Jvt {
    public static final String MODID = "renrorix";
    private static final Logger LOGGER = LogUtils.getLogger();

    private Jvt() {
    }

    /**
     * 如果 J 村未装载，则整个 JV Tinkers 功能跳过。
     * <p>
     * 包括：联动合金 / 联动流体 / 联动强化 / 联动创造栏 / 阵营事件。
     */
    public static void init(IEventBus modEventBus) {
        // Returning before any register class is read means no fluid, metal, modifier or tab is
        // queued, so other code must not assume they exist without this same check.
        if (!JerotesCompat.isJerotesLoaded()) {
            LOGGER.info("[renrorix-jvt] 未检测到 J村({})，跳过 JV Tinkers 全部内容：联动合金 / 物品 / 流体 / 强化 / 创造栏 / 阵营事件。",
                    "jerotesvillage");
            return;
        }
        // Reading FLUIDS loads JvtFluid and runs its static initializers, so every fluid is
        // already queued before the register is attached; the next three lines work the same way.
        JvtFluid.FLUIDS.register(modEventBus);
        JvtMetal.BLOCKS.register(modEventBus);
        JvtModifier.MODIFIERS.register(modEventBus);
        JvtCreativeTabs.CREATIVE_TABS.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(NobleFactionEvents.class);
        LOGGER.info("[renrorix-jvt] 已启用 JV Tinkers 内容：联动合金 / 物品 / 流体 / 强化 / 创造栏。");
    }

    /**
     * 自检 gemstone_waves 法术是否已注册。
     */
    public static void commonSetup(FMLCommonSetupEvent event) {
        // Keeps the SpellRegistry call from running when the check fails.
        if (!JerotesCompat.isJerotesLoaded()) {
            return;
        }
        LOGGER.info("[renrorix-jvt] JV Tinkers 装配完成; gemstone_waves spell registered: {}",
                SpellRegistry.spellExists("jerotesvillage_gemstone_waves"));
    }

    /**
     * Puts a path into this mod's namespace, e.g. loc("jvt") gives renrorix:jvt.
     */
    public static ResourceLocation loc(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
