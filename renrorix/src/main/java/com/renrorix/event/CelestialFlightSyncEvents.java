package com.renrorix.event;

import com.renrorix.modifiers.Celestial;
import com.renrorix.network.CelestialFlightSyncPacket;
import com.renrorix.network.Galtc2Network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps the client's view of a player's Celestial flight state fresh.
 * <p>
 * Sends a {@link CelestialFlightSyncPacket} only when something visible changed
 * (wearing state, budget, flying, cooldown on/off), plus throttled updates while
 * flying or on cooldown; otherwise there would be one packet every tick.
 */
@Mod.EventBusSubscriber(modid = "renrorix", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CelestialFlightSyncEvents {
    /** Max delay between consecutive budget updates while flying (ticks), ~4/s. */
    private static final long FLYING_RESYNC_INTERVAL = 5L;
    /** Max delay between updates during cooldown (ticks), ~2/s. */
    private static final long COOLDOWN_RESYNC_INTERVAL = 10L;

    /**
     * This holds the last state sent to each player. A missing entry means nothing has been sent
     * since the last login, respawn, dimension change or logout, so the next sync counts as the
     * first one.
     */
    private static final Map<UUID, SyncSnapshot> LAST_SYNC = new HashMap<>();

    private CelestialFlightSyncEvents() { }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The player tick fires for both START and END, so handling only END sends at most once
        // per tick, after the tick's changes are applied.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player) || player.m_9236_().m_5776_()) {
            return;
        }
        syncIfNeeded(player, false);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The snapshot is dropped so the forced packet becomes the new baseline for later
            // comparisons.
            LAST_SYNC.remove(player.m_20148_());
            syncIfNeeded(player, true);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LAST_SYNC.remove(player.m_20148_());
            syncIfNeeded(player, true);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LAST_SYNC.remove(player.m_20148_());
            syncIfNeeded(player, true);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_SYNC.remove(event.getEntity().m_20148_());
    }

    private static void syncIfNeeded(ServerPlayer player, boolean force) {
        Level level = player.m_9236_();
        long gameTime = level.m_46467_();
        // Creative or spectator players report zeros: not wearing, no cooldown and nothing used.
        boolean exempt = player.m_7500_() || player.m_5833_();
        int budget = Celestial.budgetTicks();
        int cdTotal = Celestial.cooldownTicks();

        CompoundTag data = player.getPersistentData();
        long cdUntil = data.m_128454_(Celestial.KEY_CD_UNTIL);
        boolean wearing = !exempt && Celestial.hasAnyCelestialArmor(player);
        // The long difference is capped so that a cooldown end stored far ahead cannot overflow
        // the int.
        int cdRemaining = !exempt && cdUntil > gameTime
                ? (int) Math.min(Integer.MAX_VALUE, cdUntil - gameTime)
                : 0;
        // Clamped to [0, budget]. A missing key reads as 0.
        int used = exempt ? 0 : Math.max(0, Math.min(budget, data.m_128451_(Celestial.KEY_USED)));
        boolean flying = wearing && cdRemaining == 0 && player.m_150110_().f_35935_;

        UUID uuid = player.m_20148_();
        SyncSnapshot prev = LAST_SYNC.get(uuid);

        // Nothing to report and nothing sent yet: skip sending and keep no snapshot in the map
        if (!force && prev == null && !wearing && cdRemaining == 0 && used == 0) {
            return;
        }

        // While flying the budget changes continuously and during cooldown the remaining time
        // keeps dropping, so besides state changes a refresh is sent every few ticks.
        boolean shouldSend = force
                || prev == null
                || prev.wearing != wearing
                || prev.flying != flying
                || prev.budget != budget
                || prev.cdTotal != cdTotal
                || (prev.cdRemaining > 0) != (cdRemaining > 0)
                || (!flying && prev.used != used)
                || (flying && (gameTime - prev.gameTime >= FLYING_RESYNC_INTERVAL
                        || Math.abs(used - prev.used) > 8))
                || (cdRemaining > 0 && (gameTime - prev.gameTime >= COOLDOWN_RESYNC_INTERVAL
                        || Math.abs(cdRemaining - prev.cdRemaining) > 15));
        if (!shouldSend) {
            return;
        }

        // The snapshot is stored only when a packet goes out, so the resync intervals count from
        // the last send, not the last check.
        LAST_SYNC.put(uuid, new SyncSnapshot(used, budget, cdRemaining, cdTotal, wearing, flying, gameTime));
        Galtc2Network.sendToPlayer(
                player,
                new CelestialFlightSyncPacket(used, budget, cdRemaining, cdTotal, wearing, flying));
    }

    private record SyncSnapshot(int used, int budget, int cdRemaining, int cdTotal,
                                boolean wearing, boolean flying, long gameTime) {}
}
