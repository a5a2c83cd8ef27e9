// Stand-in for Minecraft's Enchantments: the vanilla enchantments renrorix and its stand-ins use, by id.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final Map<ResourceLocation, Enchantment> BY_ID = new LinkedHashMap<>();
    public static final Enchantment f_44975_ = reg("binding_curse", 1, true);
    public static final Enchantment f_44977_ = reg("sharpness", 5, false);
    public static final Enchantment f_44982_ = reg("looting", 3, false);
    public static final Enchantment f_44985_ = reg("silk_touch", 1, false);
    public static final Enchantment f_44986_ = reg("unbreaking", 3, false);
    public static final Enchantment f_44987_ = reg("fortune", 3, false);
    public static final Enchantment BINDING_CURSE = f_44975_, SHARPNESS = f_44977_, MOB_LOOTING = f_44982_,
            SILK_TOUCH = f_44985_, UNBREAKING = f_44986_, BLOCK_FORTUNE = f_44987_;

    private static Enchantment reg(String name, int maxLevel, boolean curse) {
        Enchantment e = new Enchantment(new ResourceLocation("minecraft", name), maxLevel, curse);
        BY_ID.put(e.getId(), e);
        return e;
    }

    /**
     * Only six enchantments exist here, so this gives null for any other vanilla id that Minecraft
     * registers.
     */
    public static Enchantment byId(ResourceLocation id) { return BY_ID.get(id); }
}
