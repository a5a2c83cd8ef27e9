// Stand-in for Minecraft's ProjectileWeaponItem: a launcher that says which stacks it can shoot.
package net.minecraft.world.item;

import java.util.function.Predicate;

public class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> f_43005_ = stack -> stack.m_41720_() instanceof ArrowItem;

    public ProjectileWeaponItem(Properties properties) { super(properties); }

    public Predicate<ItemStack> m_6437_() { return f_43005_; }

    public Predicate<ItemStack> m_6442_() { return m_6437_(); }

    public int m_6615_() { return 15; }
}
