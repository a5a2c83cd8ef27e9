// Stand-in for Relic Ward's RelicEquipment cooldowns: per-player named cooldowns that run down with game time.
package cn.suiyi.relicward.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class RelicEquipment {
    private static final String KEY = "RelicWardCooldowns";

    private RelicEquipment() {}

    private static CompoundTag data(Player player) {
        CompoundTag root = player.getPersistentData();
        if (!root.m_128441_(KEY)) root.m_128365_(KEY, new CompoundTag());
        return root.m_128469_(KEY);
    }

    /** Ticks left on the named cooldown, 0 when it is over. */
    public static long cooldown(Player player, String key) {
        return Math.max(0L, data(player).m_128454_(key) - player.m_9236_().m_46467_());
    }

    public static void setCooldown(Player player, String key, int ticks) {
        data(player).m_128356_(key, player.m_9236_().m_46467_() + ticks);
    }
}
