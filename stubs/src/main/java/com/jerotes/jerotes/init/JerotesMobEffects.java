// Stand-in for Jerotes' effect registry: startle, bleeding, cloaking, true sight and true invisibility.
package com.jerotes.jerotes.init;

import com.jerotes.jerotes.Jerotes;
import com.jerotes.jerotes.util.AttackFind;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class JerotesMobEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, Jerotes.MODID);

    /** Taken aback: much slower movement. */
    public static final RegistryObject<MobEffect> ABACK = EFFECTS.register("aback", () -> new Plain(MobEffectCategory.HARMFUL, 0xB0B0B0)
            .m_19472_(Attributes.f_22279_, "2f9b3c1e-8d41-4a57-9c0e-5b7a1d3e6f20", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** Loses 1 health every 20 ticks (faster with higher amplifier). */
    public static final RegistryObject<MobEffect> BLEEDING = EFFECTS.register("bleeding", Bleeding::new);
    /** Hidden beyond a few blocks from anyone without true sight (see Main.canSee). */
    public static final RegistryObject<MobEffect> CLOAKING = EFFECTS.register("cloaking", () -> new Plain(MobEffectCategory.BENEFICIAL, 0x5A5A7A));
    /** Sees through cloaking and true invisibility. */
    public static final RegistryObject<MobEffect> TRUESIGHT = EFFECTS.register("truesight", () -> new Plain(MobEffectCategory.BENEFICIAL, 0xE8D070));
    /** Hidden from anyone without true sight. */
    public static final RegistryObject<MobEffect> TRUE_INVISIBLE = EFFECTS.register("true_invisible", () -> new Plain(MobEffectCategory.BENEFICIAL, 0x7F8392));

    private JerotesMobEffects() {}

    static class Plain extends MobEffect {
        Plain(MobEffectCategory category, int color) {
            super(category, color);
        }
    }

    static class Bleeding extends MobEffect {
        Bleeding() {
            super(MobEffectCategory.HARMFUL, 0x8A0303);
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (!entity.m_9236_().m_5776_()) {
                entity.m_6469_(AttackFind.findDamageType(entity.m_9236_(), JerotesDamageTypes.BLEEDING), 1.0F);
            }
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int interval = Math.max(1, 20 >> amplifier);
            return duration % interval == 0;
        }
    }
}
