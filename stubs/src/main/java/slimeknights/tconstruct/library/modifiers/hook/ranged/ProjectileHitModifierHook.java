// Stand-in for Tinkers' ProjectileHitModifierHook: runs when a projectile fired by a tool hits an entity.
package slimeknights.tconstruct.library.modifiers.hook.ranged;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public interface ProjectileHitModifierHook {
    /** Returns true when the hit is handled, so later modifiers and the normal hit are skipped. */
    default boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier, Projectile projectile, EntityHitResult hit, @Nullable LivingEntity attacker, @Nullable LivingEntity target) {
        return false;
    }
}
