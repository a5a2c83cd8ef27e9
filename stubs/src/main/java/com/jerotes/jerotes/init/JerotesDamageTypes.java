// Stand-in for Jerotes' damage type keys (data in data/jerotes/damage_type/).
package com.jerotes.jerotes.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class JerotesDamageTypes {
    public static final ResourceKey<DamageType> BYPASSES_COOLDOWN_MELEE = key("bypasses_cooldown_melee");
    public static final ResourceKey<DamageType> FREEZE_MELEE = key("freeze_melee");
    public static final ResourceKey<DamageType> BLEEDING = key("bleeding");
    public static final ResourceKey<DamageType> FIRE_MAGIC = key("fire_magic");

    private JerotesDamageTypes() {}

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("jerotes", path));
    }
}
