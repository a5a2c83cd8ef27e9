// Stand-in for Tinkers' ToolAttackContext: who attacks whom with which hand, and how.
package slimeknights.tconstruct.library.tools.context;

import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record ToolAttackContext(LivingEntity attacker, @Nullable Player playerAttacker, InteractionHand hand, EquipmentSlot slotType,
                                Entity target, @Nullable LivingEntity livingTarget, boolean critical, float cooldown, boolean extraAttack) {
    public LivingEntity getAttacker() {
        return attacker;
    }

    @Nullable
    public Player getPlayerAttacker() {
        return playerAttacker;
    }



    public Entity getTarget() {
        return target;
    }

    @Nullable
    public LivingEntity getLivingTarget() {
        return livingTarget;
    }


    public float getCooldown() {
        return cooldown;
    }


    public boolean isExtraAttack() {
        return extraAttack;
    }

    public Level getLevel() {
        return attacker.m_9236_();
    }
}
