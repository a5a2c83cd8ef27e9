/*
 * Creates the mod's network channel and registers the flight sync packet on it. A flag makes
 * repeat calls to register do nothing. register must run before sendToPlayer sends a
 * CelestialFlightSyncPacket, because the channel only encodes message types that have been added.
 */
package com.renrorix.network;

import com.renrorix.Renrorix;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Galtc2Network {

    /**
     * Client and server must report this same string; any other value fails the accept checks on
     * either side.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            Renrorix.loc("main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static boolean registered = false;
    /**
     * Ids are handed out in registration order from 0, so both sides must register messages in the
     * same order.
     */
    private static int packetId = 0;

    private Galtc2Network() {}

    private static int nextId() {
        return packetId++;
    }

    /**
     * Synchronized together with the flag, so two concurrent calls cannot add the packet twice.
     */
    public static synchronized void register() {
        if (registered) return;
        registered = true;

        CHANNEL.messageBuilder(CelestialFlightSyncPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CelestialFlightSyncPacket::encode)
                .decoder(CelestialFlightSyncPacket::decode)
                .consumerMainThread(CelestialFlightSyncPacket::handle)
                .add();
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) {
        // Sends only to this one player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
