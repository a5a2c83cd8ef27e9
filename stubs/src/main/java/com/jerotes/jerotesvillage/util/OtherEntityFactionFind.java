// Stand-in for Jerotes Village's OtherEntityFactionFind: faction membership of entity types, read from tags.
package com.jerotes.jerotesvillage.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class OtherEntityFactionFind {
    public static final TagKey<EntityType<?>> RESURRECTER = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("jerotesvillage", "resurrecter"));

    private OtherEntityFactionFind() {}

    public static boolean isResurrecter(EntityType<?> type) {
        return type.m_204039_(RESURRECTER);
    }
}
