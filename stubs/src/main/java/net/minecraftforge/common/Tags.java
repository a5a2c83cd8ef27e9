// Stand-in for Forge's Tags: the forge:bosses entity type tag (read from data/forge/tags/entity_types/bosses.json).
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class Tags {
    public static class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation("forge", "bosses"));
    }
}
