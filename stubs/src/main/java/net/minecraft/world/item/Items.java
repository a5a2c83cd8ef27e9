// Stand-in for Minecraft's Items: the vanilla items other code refers to, registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
    public static final Item f_42412_ = reg("arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42616_ = reg("emerald", new Item(new Item.Properties()));
    public static final Item AIR = f_41852_, ARROW = f_42412_;

    static {
        // These ore items are registered but kept in no field, so other code reaches them only by
        // id.
        for (String ore : new String[]{"coal_ore", "iron_ore", "gold_ore", "redstone_ore", "lapis_ore", "diamond_ore", "emerald_ore"})
            reg(ore, new Item(new Item.Properties()));
    }

    private static Item reg(String name, Item item) {
        Registry.of(Registries.ITEM).register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
