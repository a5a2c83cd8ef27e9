// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in ticks of their owner.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public void m_41518_() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }

    public boolean m_41519_(Item item) { return m_41521_(item, 0) > 0; }

    public float m_41521_(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0;
        return Math.max(0, (c[1] - (tickCount + partialTick)) / (c[1] - c[0]));
    }

    /**
     * Starts a cooldown with no onCooldownStarted call, unlike Minecraft's class.
     */
    public void m_41524_(Item item, int ticks) { cooldowns.put(item, new int[]{tickCount, tickCount + ticks}); }

}
