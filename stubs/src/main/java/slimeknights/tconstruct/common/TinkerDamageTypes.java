// Stand-in for Tinkers' TinkerDamageTypes: Tinkers' damage types (data/tconstruct/damage_type/*.json).
package slimeknights.tconstruct.common;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class TinkerDamageTypes {
    public static final ResourceKey<DamageType> PIERCING = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("tconstruct", "piercing"));

    public static DamageSource source(RegistryAccess access, ResourceKey<DamageType> type, Entity attacker) {
        return new DamageSource(access.m_175515_(Registries.f_268580_).m_246971_(type), attacker, attacker);
    }
}
