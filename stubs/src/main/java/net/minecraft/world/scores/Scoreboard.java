// Stand-in for Minecraft's Scoreboard: the teams and which entry (player name or entity UUID) is in which.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();


    public PlayerTeam m_83492_(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }


    public boolean m_6546_(String entry, PlayerTeam team) {
        if (m_83500_(entry) != null) m_83495_(entry);
        teamsByPlayer.put(entry, team);
        return team.m_6809_().add(entry);
    }

    public boolean addPlayerToTeam(String entry, PlayerTeam team) { return m_6546_(entry, team); }

    public boolean m_83495_(String entry) {
        PlayerTeam team = teamsByPlayer.remove(entry);
        return team != null && team.m_6809_().remove(entry);
    }

    public PlayerTeam m_83500_(String entry) { return teamsByPlayer.get(entry); }
}
