// Stand-in for Minecraft's Attributes: the vanilla attributes, registered under minecraft ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Attribute f_22276_ = register("generic.max_health", 20, 1, 1024);
    public static final Attribute f_22277_ = register("generic.follow_range", 32, 0, 2048);
    public static final Attribute f_22278_ = register("generic.knockback_resistance", 0, 0, 1);
    public static final Attribute f_22279_ = register("generic.movement_speed", 0.7, 0, 1024);
    public static final Attribute f_22281_ = register("generic.attack_damage", 2, 0, 2048);
    public static final Attribute f_22282_ = register("generic.attack_knockback", 0, 0, 5);
    public static final Attribute f_22283_ = register("generic.attack_speed", 4, 0, 1024);
    public static final Attribute f_22284_ = register("generic.armor", 0, 0, 30);
    public static final Attribute f_22285_ = register("generic.armor_toughness", 0, 0, 20);
    public static final Attribute f_22286_ = register("generic.luck", 0, -1024, 1024);
    public static final Attribute MAX_HEALTH = f_22276_, KNOCKBACK_RESISTANCE = f_22278_, MOVEMENT_SPEED = f_22279_,
            ATTACK_DAMAGE = f_22281_, ATTACK_SPEED = f_22283_, ARMOR = f_22284_, ARMOR_TOUGHNESS = f_22285_, LUCK = f_22286_;

    /**
     * No attribute is marked syncable here, unlike the game's, which marks several, such as max
     * health and movement speed.
     */
    private static Attribute register(String id, double def, double min, double max) {
        Attribute a = new RangedAttribute("attribute.name." + id, def, min, max);
        Registry.of(Registries.ATTRIBUTE).register(new ResourceLocation("minecraft", id), a);
        return a;
    }
}
