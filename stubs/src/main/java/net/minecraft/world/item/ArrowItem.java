// Stand-in for Minecraft's ArrowItem: ammo that makes an arrow entity for its shooter.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) { super(properties); }

    public AbstractArrow m_6394_(Level level, ItemStack ammo, LivingEntity shooter) {
        return new Arrow(level, shooter);
    }
}
