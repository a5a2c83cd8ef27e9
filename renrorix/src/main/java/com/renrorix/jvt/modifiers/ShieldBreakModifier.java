/*
 * On a projectile hit against a living target, calls m_36384_(true) when the target is a Player
 * and m_5810_() otherwise. Its validate hook defers to WeaponEnhancements, so it is refused on a
 * tool that already carries another modifier from that group.
 */
package com.renrorix.jvt.modifiers;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class ShieldBreakModifier extends Modifier implements ProjectileHitModifierHook, ValidateModifierHook {
    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT, ModifierHooks.VALIDATE);
    }
    @Override
    public Component validate(IToolStackView tool, ModifierEntry modifier) {
        // A non-null message means refusal; null lets the modifier stay.
        return WeaponEnhancements.validateExclusive(tool, modifier);
    }


    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
                                         Projectile projectile, EntityHitResult hit, @Nullable LivingEntity attacker,
                                         @Nullable LivingEntity target) {
        // A null target, or one whose m_6084_() is false, skips both calls.
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player) {
            player.m_36384_( true);
        } else {
            target.m_5810_();
        }
        // false is returned on every path, including the early exit, so the hook's result never
        // varies with the target.
        return false;
    }
}
