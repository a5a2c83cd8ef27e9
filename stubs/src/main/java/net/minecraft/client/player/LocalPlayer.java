// Stand-in for Minecraft's LocalPlayer: the player as the client knows it (the local one).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }

    @Override
    public boolean m_7578_() { return true; }
}
