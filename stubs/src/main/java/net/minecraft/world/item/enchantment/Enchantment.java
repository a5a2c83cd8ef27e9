// Stand-in for Minecraft's Enchantment: an id, a maximum level and whether it is a curse.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    private final ResourceLocation id;
    private final int maxLevel;
    private final boolean curse;

    public Enchantment(ResourceLocation id, int maxLevel, boolean curse) {
        this.id = id;
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    public ResourceLocation getId() { return id; }




    public String toString() { return id.toString(); }
}
