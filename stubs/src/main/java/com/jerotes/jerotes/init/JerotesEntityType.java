// Stand-in for Jerotes' entity registry: the insect plague swarm.
package com.jerotes.jerotes.init;

import com.jerotes.jerotes.Jerotes;
import com.jerotes.jerotes.entity.Other.OtherSpell.InsectPlagueEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class JerotesEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Jerotes.MODID);

    public static final RegistryObject<EntityType<InsectPlagueEntity>> INSECT_PLAGUE = ENTITIES.register("insect_plague",
            () -> EntityType.Builder.<InsectPlagueEntity>m_20704_(InsectPlagueEntity::new, MobCategory.MISC).m_20699_(2.0F, 2.0F).m_20712_("insect_plague"));

    private JerotesEntityType() {}
}
