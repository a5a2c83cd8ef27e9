// Stand-in for BOMD's entity registry: the Lich and the two projectiles.
package com.cerbon.bosses_of_mass_destruction.entity;

import com.cerbon.bosses_of_mass_destruction.BossesOfMassDestruction;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.LichEntity;
import com.cerbon.bosses_of_mass_destruction.projectile.MagicMissileProjectile;
import com.cerbon.bosses_of_mass_destruction.projectile.comet.CometProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BMDEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, BossesOfMassDestruction.MODID);

    public static final RegistryObject<EntityType<LichEntity>> LICH = ENTITIES.register("lich",
            () -> EntityType.Builder.<LichEntity>m_20704_(LichEntity::new, MobCategory.MONSTER).m_20699_(1.8F, 3.0F).m_20712_("lich"));
    public static final RegistryObject<EntityType<MagicMissileProjectile>> MAGIC_MISSILE = ENTITIES.register("blue_fireball",
            () -> EntityType.Builder.<MagicMissileProjectile>m_20704_(MagicMissileProjectile::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("blue_fireball"));
    public static final RegistryObject<EntityType<CometProjectile>> COMET = ENTITIES.register("comet",
            () -> EntityType.Builder.<CometProjectile>m_20704_(CometProjectile::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("comet"));

    private BMDEntities() {}
}
