// Stand-in for Jerotes Village's damage type keys (data in data/jerotesvillage/damage_type/).
package com.jerotes.jerotesvillage.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class JerotesVillageDamageTypes {
    public static final ResourceKey<DamageType> AX_CRAZY_ATTACK = key("ax_crazy_attack");
    public static final ResourceKey<DamageType> GEMSTONE_WAVES = key("gemstone_waves");

    private JerotesVillageDamageTypes() {}

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("jerotesvillage", path));
    }
}
