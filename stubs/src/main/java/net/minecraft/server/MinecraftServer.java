// Stand-in for Minecraft's MinecraftServer: holds the levels, game rules and scoreboard, and runs the
// game tick (with Forge's server and level tick events).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final GameRules gameRules = new GameRules();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    /** The one game clock that every level reads. */
    public long gameTime;
    private final net.minecraft.server.players.PlayerList playerList = new net.minecraft.server.players.PlayerList();
    public net.minecraft.world.Difficulty difficulty = net.minecraft.world.Difficulty.NORMAL;

    /**
     * Only the overworld exists until addLevel, and the about-to-start hook fires here rather than
     * during real server startup.
     */
    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel overworld() { return m_129783_(); }

    public ServerLevel addLevel(ResourceKey<Level> key) { return levels.computeIfAbsent(key, k -> new ServerLevel(this, k)); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public net.minecraft.server.players.PlayerList m_6846_() { return playerList; }
    public GameRules m_129900_() { return gameRules; }
    public Scoreboard m_129896_() { return scoreboard; }

    /**
     * The shared clock advances before any event; the real server keeps game time per level and
     * also ticks players and connections.
     */
    public void tick() {
        gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
            level.m_8793_(() -> true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }
}
