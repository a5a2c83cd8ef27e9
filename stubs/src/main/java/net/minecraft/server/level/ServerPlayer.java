// Stand-in for Minecraft's ServerPlayer: the server side player, with game mode switching and moving between levels.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public boolean m_143403_(GameType mode) {
        if (mode == gameMode()) return false;
        setGameMode(mode);
        return true;
    }

    /** Moves the player, into another level if needed (then PlayerChangedDimensionEvent is posted). */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        m_7678_(x, y, z, yRot, xRot);
        if (level == from) return;
        from.m_143261_(this, RemovalReason.CHANGED_DIMENSION);
        m_284535_(level);
        level.m_7967_(this);
        ResourceKey<Level> fromKey = from.m_46472_();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromKey, level.m_46472_()));
    }
}
