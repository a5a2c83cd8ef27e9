// Stand-in for Jerotes Village's entity registry: chain, tentacle, Darisorder and blood rain cloud.
package com.jerotes.jerotesvillage.init;

import com.jerotes.jerotesvillage.JerotesVillage;
import com.jerotes.jerotesvillage.entity.MagicSummoned.Darisorder.DarisorderEntity;
import com.jerotes.jerotesvillage.entity.Monster.ResurrecterEntity;
import com.jerotes.jerotesvillage.entity.Other.MagicAboutMob.AnimatedChainEntity;
import com.jerotes.jerotesvillage.entity.Other.MagicAboutMob.UncleanTentacleEntity;
import com.jerotes.jerotesvillage.entity.Shoot.Magic.Cloud.UncleanBloodRainEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class JerotesVillageEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, JerotesVillage.MODID);

    public static final RegistryObject<EntityType<AnimatedChainEntity>> ANIMATED_CHAIN = ENTITIES.register("animated_chain",
            () -> EntityType.Builder.<AnimatedChainEntity>m_20704_(AnimatedChainEntity::new, MobCategory.MISC).m_20699_(0.8F, 1.0F).m_20712_("animated_chain"));
    public static final RegistryObject<EntityType<UncleanTentacleEntity>> UNCLEAN_TENTACLE = ENTITIES.register("unclean_tentacle",
            () -> EntityType.Builder.<UncleanTentacleEntity>m_20704_(UncleanTentacleEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 2.5F).m_20712_("unclean_tentacle"));
    public static final RegistryObject<EntityType<DarisorderEntity>> DARISORDER = ENTITIES.register("darisorder",
            () -> EntityType.Builder.<DarisorderEntity>m_20704_(DarisorderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("darisorder"));
    public static final RegistryObject<EntityType<UncleanBloodRainEntity>> UNCLEAN_BLOOD_RAIN = ENTITIES.register("unclean_blood_rain",
            () -> EntityType.Builder.<UncleanBloodRainEntity>m_20704_(UncleanBloodRainEntity::new, MobCategory.MISC).m_20699_(3.0F, 0.5F).m_20712_("unclean_blood_rain"));
    public static final RegistryObject<EntityType<ResurrecterEntity>> RESURRECTER = ENTITIES.register("resurrecter",
            () -> EntityType.Builder.<ResurrecterEntity>m_20704_(ResurrecterEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("resurrecter"));

    private JerotesVillageEntityType() {}
}
