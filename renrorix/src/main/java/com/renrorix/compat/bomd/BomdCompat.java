/*
 * Gates the compat content behind a load check on the other mod's id. init either logs and
 * returns, or marks the compat active and attaches the modifier and block registers to the given
 * mod event bus. The flag is set only inside init, so isActive stays false until init has run with
 * the mod present.
 */
package com.renrorix.compat.bomd;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * 《Bosses of Mass Destruction（祸乱鬼魅）》的联动入口。
 *
 * <p>仅在该模组已加载时注册联动词条与方块。
 */
public final class BomdCompat {

    /** 《祸乱鬼魅（Bosses of Mass Destruction）》的 modId。 */
    public static final String BOMD_MOD_ID = "bosses_of_mass_destruction";

    private static final Logger LOGGER = LogUtils.getLogger();

    /** 是否已完成注册。由 {@link #init} 在确认加载后置为 {@code true}。 */
    private static boolean active = false;

    private BomdCompat() {}

    /** 外部模组是否已加载。 */
    public static boolean isLoaded() {
        return ModList.get().isLoaded(BOMD_MOD_ID);
    }

    /** 联动内容是否已注册（即外部模组确已加载）。 */
    public static boolean isActive() {
        return active;
    }

    /**
     * 注册 BOMD 联动内容；外部模组未加载时记录日志并跳过。
     */
    public static void init(IEventBus modEventBus) {
        // When the mod is absent neither register is attached, so none of the compat modifiers or
        // the spike block exist in that game.
        if (!isLoaded()) {
            LOGGER.info("[renrorix] 未检测到 祸乱鬼魅({})，跳过联动内容。",
                    BOMD_MOD_ID);
            return;
        }
        // Set before registering, so isActive reads true as soon as registration begins; nothing
        // resets it to false.
        active = true;

        BomdModifiers.MODIFIERS.register(modEventBus);
        BomdBlocks.BLOCKS.register(modEventBus);

        LOGGER.info("[renrorix] 已启用 祸乱鬼魅(Bosses of Mass Destruction) 联动：魂人 / 星空下的记忆 / "
                + "永恒少女 / 宝石少女 / 祐天寺美汐。");
    }
}
