// Stand-in for Relic Ward's PlayerCombat: which entities a player's skills may hit.
package cn.suiyi.relicward.combat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class PlayerCombat {
    private PlayerCombat() {}

    public static boolean canHit(Player player, LivingEntity target) {
        return target != player && target.m_6084_() && !player.m_7307_(target);
    }
}
