/*
 * Registers the ore generator's block entity type, created with OreGeneratorBlockEntity::new and
 * bound to the ore_generator block. That block is read from galtcBlock inside the supplier, so it
 * is already registered by then.
 */
package com.renrorix.Register;

import com.renrorix.content.machine.OreGeneratorBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class galtcBlockEntity {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "renrorix");

    public static final RegistryObject<BlockEntityType<OreGeneratorBlockEntity>> ORE_GENERATOR = BLOCK_ENTITIES.register(
            "ore_generator", () -> BlockEntityType.Builder.m_155273_(OreGeneratorBlockEntity::new, galtcBlock.ORE_GENERATOR.get()).m_58966_(null));
}
