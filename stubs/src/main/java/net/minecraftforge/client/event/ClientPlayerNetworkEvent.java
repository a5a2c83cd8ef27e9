// Stand-in for Forge's ClientPlayerNetworkEvent: the client player joining or leaving a server.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /**
     * Unlike Forge, whose event returns the player through getPlayer, this stub keeps the player
     * with no getter.
     */
    private final Player player;

    public ClientPlayerNetworkEvent(Player player) { this.player = player; }


    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(Player player) { super(player); }
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(Player player) { super(player); }
    }
}
