// Stand-in for Jerotes' effect tags (data/jerotes/tags/mob_effect/*.json).
package com.jerotes.jerotes.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;

public final class JerotesMobEffectTags {
    public static final TagKey<MobEffect> TRUE_INVISIBLE = TagKey.m_203882_(Registries.f_256929_, new ResourceLocation("jerotes", "true_invisible"));

    private JerotesMobEffectTags() {}
}
