// Stand-in for Minecraft's BuiltInRegistries: the game registries (the same objects ForgeRegistries hands out).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = Registry.of(Registries.ENTITY_TYPE);
    public static final Registry<Item> f_257033_ = Registry.of(Registries.ITEM);
}
