/*
 * Plays two sounds when a player lands a damaging melee hit, at the player's position, or when a
 * player's projectile hits a living target, at the target's position. registerHooks attaches the
 * modifier to the MELEE_HIT and PROJECTILE_HIT hooks, and both paths end in play. A flag in the
 * projectile's persistent data limits the projectile path to one play per projectile.
 */
package com.renrorix.modifiers;

import com.renrorix.Register.galtc2Sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class CialloModifier extends Modifier implements MeleeHitModifierHook, ProjectileHitModifierHook {
    /**
     * This key is set in the projectile's own persistent data once the sound has played, and it is
     * checked before playing again.
     */
    private static final ResourceLocation KEY_ARROW_DONE =
            ResourceLocation.fromNamespaceAndPath("renrorix", "ciallo_arrow_done");

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        super.registerHooks(hookBuilder);
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        // Hits that deal zero or negative damage produce no sound.
        if (damageDealt <= 0f) return;
        LivingEntity attacker = context.getAttacker();
        // A null attacker, or a level with f_46443_ set, stops here; only a Player attacker goes
        // on to play.
        if (attacker == null || attacker.m_9236_().f_46443_) return;
        if (attacker instanceof Player player) {
            play(player, player.m_20185_(), player.m_20186_(), player.m_20189_());
        }
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
                                         Projectile projectile, EntityHitResult hit, @Nullable LivingEntity attacker,
                                         @Nullable LivingEntity target) {
        // Both ends of the hit are needed, because the sound plays at the target's position.
        if (attacker == null || target == null) return false;
        if (attacker.m_9236_().m_5776_()) return false;
        if (!(attacker instanceof Player)) return false;
        // only play once per projectile
        if (persistentData.contains(KEY_ARROW_DONE)) return false;
        persistentData.putBoolean(KEY_ARROW_DONE, true);
        play(attacker, target.m_20185_(), target.m_20186_(), target.m_20189_());
        // Every path returns false.
        return false;
    }

    /**
     * Both sounds play at the same point in SoundSource.PLAYERS at volume 1.0: first CIALLO at
     * pitch 1.0, then the f_12216_ sound at pitch 2.0.
     */
    private static void play(LivingEntity source, double x, double y, double z) {
        source.m_9236_().m_6263_(null, x, y, z, galtc2Sounds.CIALLO.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        source.m_9236_().m_6263_(null, x, y, z, SoundEvents.f_12216_.m_203334_(), SoundSource.PLAYERS, 1.0f, 2.0f);
    }
}
