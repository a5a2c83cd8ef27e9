// Stand-in for Jerotes' EntityAndItemFind: entity-type and damage classifications read from tags.
package com.jerotes.jerotes.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;

public final class EntityAndItemFind {
    /** Entity types that special knockback (pulls, throws) does not move. */
    public static final TagKey<EntityType<?>> NO_SPECIAL_KNOCKBACK = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("jerotes", "no_special_knockback"));
    /** Entity types of the Meror faction. */
    public static final TagKey<EntityType<?>> MEROR = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("jerotes", "meror"));

    private EntityAndItemFind() {}

    public static boolean isNoSpecialKnockback(EntityType<?> type) {
        return type.m_204039_(NO_SPECIAL_KNOCKBACK);
    }

    /** Damage dealt by a Meror-faction entity. */
    public static boolean isMerorAttack(DamageSource source) {
        return source.m_7639_() != null && source.m_7639_().m_6095_().m_204039_(MEROR);
    }
}
