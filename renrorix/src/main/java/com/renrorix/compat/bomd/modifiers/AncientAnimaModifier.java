/*
 * Gives a tool a right-click action that throws one projectile from the other mod: a comet that
 * explodes where it lands, or a magic missile with an empty hit callback, picked by a random
 * boolean. onToolUse filters the interaction, builds the projectile only on the server level and
 * hands it to launch, which places it just ahead of the eyes and throws it toward a point far
 * along the view.
 */
package com.renrorix.compat.bomd.modifiers;

import com.cerbon.bosses_of_mass_destruction.entity.util.ProjectileThrower;
import com.cerbon.bosses_of_mass_destruction.projectile.MagicMissileProjectile;
import com.cerbon.bosses_of_mass_destruction.projectile.comet.CometProjectile;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 太古魂质（ancient_anima，星空下的记忆）。
 *
 * <p>主手<em>右键</em>：各 50% 概率投出<b>彗星弹</b>（{@link CometProjectile}，落点爆炸）或
 * <b>魔法弹</b>（{@link MagicMissileProjectile}），用 {@link ProjectileThrower} 朝视线远点抛出。
 * 投射物只在服务端生成；工具损坏时不生效。
 */
public class AncientAnimaModifier extends Modifier implements GeneralInteractionModifierHook {

    /** 投射初速。 */
    private static final float VELOCITY = 1.6f;
    /** 投射散布。 */
    private static final float DIVERGENCE = 1.0f;
    /** 重力补偿。 */
    private static final double GRAVITY_COMPENSATION = 0.2;
    /** 枪口沿视线前移的距离。 */
    private static final double MUZZLE_OFFSET = 0.5;
    /** 朝向的瞄准距离。 */
    private static final double AIM_DISTANCE = 30.0;
    /** 彗星弹爆炸威力。 */
    private static final float COMET_EXPLOSION = 2.0f;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Only the general interaction hook is registered, so this modifier reacts to tool use and
        // nothing else.
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player,
                                       InteractionHand hand, InteractionSource source) {
        // 右键：彗星弹 / 魔法弹 各 50%
        if (source != InteractionSource.RIGHT_CLICK || tool.isBroken()) return InteractionResult.PASS;
        // On the client this block is skipped, yet SUCCESS is still returned, so both sides treat
        // the use as handled.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // The random boolean gives the even split: true throws a comet, false a missile.
            if (player.m_217043_().m_188499_()) {
                launch(createComet(player, serverLevel), player);
            } else {
                launch(createMissile(player, serverLevel), player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * 彗星弹：在落点以 {@code player} 为来源产生爆炸（{@code MOB} 交互方式）。
     */
    private static CometProjectile createComet(Player player, ServerLevel level) {
        // The lambda receives the impact position and explodes there with the player as source at
        // power COMET_EXPLOSION, 2.0; the final empty list is passed through as is.
        return new CometProjectile(player, level,
                pos -> level.m_254849_(player, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        COMET_EXPLOSION, Level.ExplosionInteraction.MOB),
                List.of());
    }

    private static MagicMissileProjectile createMissile(Player player, ServerLevel level) {
        // The hit callback is empty, so this code adds nothing of its own when the missile
        // strikes.
        return new MagicMissileProjectile(player, level, target -> {}, List.of());
    }

    /** 把已构建的投射物沿视线朝准星远点抛出。 */
    private static void launch(Projectile projectile, Player player) {
        Vec3 look = player.m_20154_();
        // With the eyes at y=64 looking straight down, the muzzle is 0.5 lower at y=63.5; the aim
        // point sits 30 blocks along the same line.
        Vec3 muzzle = player.m_146892_().m_82549_(look.m_82490_(MUZZLE_OFFSET));
        projectile.m_6034_(muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_);
        Vec3 aim = player.m_146892_().m_82549_(look.m_82490_(AIM_DISTANCE));
        // The already placed projectile is handed over with speed 1.6, spread 1.0 and gravity
        // compensation 0.2, and thrown toward the far aim point.
        new ProjectileThrower(() ->
                new ProjectileThrower.ProjectileData(projectile, VELOCITY, DIVERGENCE, GRAVITY_COMPENSATION))
                .throwProjectile(aim);
    }
}
