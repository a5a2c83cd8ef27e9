// Stand-in for Minecraft's PlayerList: players joining, leaving and respawning, with Forge's player events.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();


    /** The player joins the server in its level. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.m_284548_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_284548_().m_143261_(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    /** A new player entity with the old one's UUID, game mode and Forge's persisted data replaces it. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAll) {
        ServerPlayer player = new ServerPlayer(old.m_284548_(), old.m_6302_());
        player.m_20084_(old.m_20148_());
        player.setGameMode(old.gameMode());
        if (old.getPersistentData().m_128441_("PlayerPersisted"))
            player.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted"));
        old.m_284548_().m_143261_(old, Entity.RemovalReason.KILLED);
        players.set(players.indexOf(old), player);
        player.m_6034_(old.m_20185_(), old.m_20186_(), old.m_20189_());
        player.m_284548_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepAll));
        return player;
    }
}
