// Stand-in for Forge's ForgeRegistries: the game registries seen through IForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public class ForgeRegistries {
    /**
     * Each field comes from Registry.of on the game's registry key; Forge's fields hold registries
     * from its own registry manager.
     */
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = Registry.of(Registries.SOUND_EVENT);
    public static final IForgeRegistry<Fluid> FLUIDS = Registry.of(Registries.FLUID);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = Registry.of(Registries.MOB_EFFECT);
    public static final IForgeRegistry<Block> BLOCKS = Registry.of(Registries.BLOCK);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = Registry.of(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<Item> ITEMS = Registry.of(Registries.ITEM);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = Registry.of(Registries.PARTICLE_TYPE);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = Registry.of(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = Registry.of(Registries.ATTRIBUTE);

    public static final class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
    }
}
