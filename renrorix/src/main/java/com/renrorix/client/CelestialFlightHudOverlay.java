/*
 * Draws a small HUD box showing either a flight cooldown or the remaining flight time, read from
 * CelestialFlightClientState. The overlay only reads that state; ForgeEvents advances it once per
 * client tick and resets it on logout, and ModEvents registers the overlay above the hotbar.
 * Between ticks the bar is interpolated with the partial tick, except while m_91104_() is true,
 * when both the tick handler and the interpolation stop.
 */
package com.renrorix.client;

import com.renrorix.GaltcConfig;
import com.renrorix.modifiers.Celestial;
import com.renrorix.network.CelestialFlightClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class CelestialFlightHudOverlay {

    /**
     * Remaining flight ticks at or below which the flight readout turns amber; 600 ticks is 30
     * seconds at the standard 20 ticks per second.
     */
    private static final int LOW_FLIGHT_WARNING_TICKS = 600;

    private CelestialFlightHudOverlay() {
    }

    public static final IGuiOverlay HUD_OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        if (!GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_ENABLED.get()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        if (mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_()) {
            return;
        }

        if (!CelestialFlightClientState.hasData()) {
            return;
        }

        boolean cooling = CelestialFlightClientState.isCoolingDown();
        boolean wearing = CelestialFlightClientState.isWearingArmor();

        if (!cooling && !wearing) {
            return;
        }

        boolean paused = mc.m_91104_();
        // While m_91104_() is true the partial tick is dropped, so the bar holds at its whole-tick
        // value instead of moving between ticks that are not advancing.
        float pt = paused ? 0f : partialTick;

        String label;
        float progress;
        int borderColor;
        int textColor;
        int barFillColor;
        int barHighlightColor;
        int dotColor;

        // The cooldown readout takes priority: it is shown whenever cooling is true, even if armor
        // is also worn.
        if (cooling) {
            int cdRem = CelestialFlightClientState.getCooldownRemainingTicks();
            int cdTotal = CelestialFlightClientState.getCooldownTotalTicks();
            label = "翱翔冷却 " + Celestial.formatDuration(cdRem);

            float smoothRem = Math.max(0f, cdRem - pt);
            // The bar fills as the cooldown runs out, and Math.max(1f, cdTotal) keeps a zero total
            // from dividing by zero. Example: cdRem 100 of cdTotal 400 with pt 0.5 gives smoothRem
            // 99.5 and progress 1 - 0.24875 = 0.75125.
            progress = 1.0f - Math.min(1.0f, smoothRem / Math.max(1f, cdTotal));

            borderColor = 0xFFE05A5A;
            textColor = 0xFFFF8888;
            barFillColor = 0xFFE06060;
            barHighlightColor = 0xFFFFAAAA;
            dotColor = 0xFFFF6B6B;
        } else {
            int budget = CelestialFlightClientState.getBudgetTicks();
            int used = CelestialFlightClientState.getUsedTicks();
            int rem = Math.max(0, budget - used);
            boolean flying = CelestialFlightClientState.isFlying();

            label = "翱翔 " + Celestial.formatDuration(rem);

            // The bar drains as flight is used, interpolating only while flying. Example: budget
            // 1200, used 300 and pt 0.5 give smoothUsed 300.5 and progress 899.5 / 1200, about
            // 0.75; the outer clamp keeps used above budget at 0.
            float smoothUsed = flying ? Math.min(budget, used + pt) : used;
            progress = Math.max(0f, Math.min(1f, (budget - smoothUsed) / Math.max(1f, budget)));

            boolean low = rem <= LOW_FLIGHT_WARNING_TICKS;

            if (low) {
                borderColor = flying ? 0xFFFFB03B : 0xFFB87E2A;
                textColor = 0xFFFFCF70;
                barFillColor = 0xFFF59E0B;
                barHighlightColor = 0xFFFDE68A;
            } else {
                borderColor = flying ? 0xFF4FD8FF : 0xFF3A7B99;
                textColor = flying ? 0xFFBCEFFF : 0xFF8EC8E0;
                barFillColor = flying ? 0xFF38BDF8 : 0xFF2D8BB5;
                barHighlightColor = flying ? 0xFFB8ECFF : 0xFF7CCCEB;
            }

            if (flying) {
                long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
                // Integer division flips the dot every 8 ticks: values 0 to 7 give white, 8 to 15
                // the palette color, and so on; with no level the value is 0, so the dot stays
                // white.
                boolean pulse = (time / 8L) % 2L == 0L;
                dotColor = pulse ? 0xFFFFFFFF : (low ? 0xFFFFD066 : 0xFF5CE1FF);
            } else {
                dotColor = low ? 0xFF996B28 : 0xFF477287;
            }
        }

        Font font = mc.f_91062_;

        int paddingX = 6;
        int dotSize = 4;
        int dotGap = 4;
        int textWidth = font.m_92895_(label);
        // The width fits padding, dot, gap and label, textWidth + 20 in all, with a floor of 82; a
        // 70-pixel label gives a 90-pixel box.
        int boxW = Math.max(82, paddingX + dotSize + dotGap + textWidth + paddingX);
        int boxH = 20;

        // Default spot is 120 pixels right of center, pulled left if the box would end within 6
        // pixels of the right edge.
        int defaultX = screenWidth / 2 + 120;
        if (defaultX + boxW > screenWidth - 6) {
            defaultX = screenWidth - boxW - 6;
        }
        int defaultY = screenHeight - 22;

        int x = defaultX + GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_OFFSET_X.get();
        int y = defaultY + GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_OFFSET_Y.get();

        // The final clamp keeps a 4-pixel margin on every side even against the config offsets; if
        // the box is wider than the screen minus 8, the min goes negative and the max sets x to 4.
        x = Math.max(4, Math.min(screenWidth - boxW - 4, x));
        y = Math.max(4, Math.min(screenHeight - boxH - 4, y));

        graphics.m_280509_(x, y, x + boxW, y + boxH, 0xB80E1622);

        graphics.m_280509_(x, y, x + boxW, y + 1, borderColor);
        graphics.m_280509_(x, y + boxH - 1, x + boxW, y + boxH, borderColor);
        graphics.m_280509_(x, y + 1, x + 1, y + boxH - 1, borderColor);
        graphics.m_280509_(x + boxW - 1, y + 1, x + boxW, y + boxH - 1, borderColor);

        int dotX = x + paddingX;
        int dotY = y + 6;
        graphics.m_280509_(dotX, dotY, dotX + dotSize, dotY + dotSize, dotColor);

        int textX = dotX + dotSize + dotGap;
        int textY = y + 4;
        graphics.m_280056_(font, label, textX, textY, textColor, true);

        int barX = x + 4;
        int barY = y + boxH - 5;
        int barW = boxW - 8;
        int barH = 3;

        graphics.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF1A2535);

        // The fill rounds to whole pixels; at 0 the fill and its 1-pixel highlight row are
        // skipped, leaving only the dark track.
        int fillW = Math.round(barW * progress);
        if (fillW > 0) {
            graphics.m_280509_(barX, barY, barX + fillW, barY + barH, barFillColor);
            graphics.m_280509_(barX, barY, barX + fillW, barY + 1, barHighlightColor);
        }
    };

    @Mod.EventBusSubscriber(modid = "renrorix", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModEvents {
        @SubscribeEvent
        public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
            // Added with id "aosora_flight_timer" above the vanilla hotbar layer, so the box draws
            // over the hotbar.
            event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "aosora_flight_timer", HUD_OVERLAY);
        }
    }

    @Mod.EventBusSubscriber(modid = "renrorix", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ForgeEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The state ticks once per client tick, at END, and not at all without a level and
            // player or while m_91104_() is true, which matches the overlay's interpolation
            // freeze.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_()) {
                return;
            }
            CelestialFlightClientState.clientTick();
        }

        @SubscribeEvent
        public static void onLoggingOut(net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut event) {
            // Runs on every logout, so the state is reset before any later connection supplies new
            // data.
            CelestialFlightClientState.reset();
        }
    }
}
