/*
 * Carries the server's flight counters to the client as four ints followed by two booleans. encode
 * and decode must handle the fields in the same order. handle passes the decoded values to
 * CelestialFlightClientState.applySync only on the client, then marks the packet handled.
 */
package com.renrorix.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class CelestialFlightSyncPacket {

    /**
     * The values are sent exactly as given; clamping happens only in applySync when the client
     * receives them.
     */
    private final int usedTicks;
    private final int budgetTicks;
    private final int cooldownRemainingTicks;
    private final int cooldownTotalTicks;
    private final boolean wearingArmor;
    private final boolean flying;

    public CelestialFlightSyncPacket(int usedTicks,
                                     int budgetTicks,
                                     int cooldownRemainingTicks,
                                     int cooldownTotalTicks,
                                     boolean wearingArmor,
                                     boolean flying) {
        this.usedTicks = usedTicks;
        this.budgetTicks = budgetTicks;
        this.cooldownRemainingTicks = cooldownRemainingTicks;
        this.cooldownTotalTicks = cooldownTotalTicks;
        this.wearingArmor = wearingArmor;
        this.flying = flying;
    }

    public static void encode(CelestialFlightSyncPacket msg, FriendlyByteBuf buf) {
        // This write order is the wire format. Changing it on one side without the other shifts
        // every later value.
        buf.m_130130_(msg.usedTicks);
        buf.m_130130_(msg.budgetTicks);
        buf.m_130130_(msg.cooldownRemainingTicks);
        buf.m_130130_(msg.cooldownTotalTicks);
        buf.writeBoolean(msg.wearingArmor);
        buf.writeBoolean(msg.flying);
    }

    public static CelestialFlightSyncPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so each read lands in the constructor parameter
        // that matches encode's order.
        return new CelestialFlightSyncPacket(
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.readBoolean(),
                buf.readBoolean()
        );
    }

    public static void handle(CelestialFlightSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        // The nested supplier keeps the client-only call from being loaded outside the client; on
        // the server side nothing runs.
        DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> CelestialFlightClientState.applySync(
                        msg.usedTicks,
                        msg.budgetTicks,
                        msg.cooldownRemainingTicks,
                        msg.cooldownTotalTicks,
                        msg.wearingArmor,
                        msg.flying
                )
        );
        // The packet is marked handled on either side, so the network layer treats it as consumed.
        ctxSupplier.get().setPacketHandled(true);
    }
}
