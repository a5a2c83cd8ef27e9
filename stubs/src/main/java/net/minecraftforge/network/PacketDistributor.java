// Stand-in for Forge's PacketDistributor: picks the receivers of a packet.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, List::of);

    private final NetworkDirection direction;
    private final Function<T, List<ServerPlayer>> receivers;

    private PacketDistributor(NetworkDirection direction, Function<T, List<ServerPlayer>> receivers) {
        this.direction = direction;
        this.receivers = receivers;
    }

    public PacketTarget with(Supplier<T> input) {
        // Calls the supplier now; Forge calls it only when the packet is sent.
        return new PacketTarget(direction, receivers.apply(input.get()));
    }

    public record PacketTarget(NetworkDirection direction, List<ServerPlayer> players) {
    }
}
