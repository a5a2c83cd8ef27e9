// Stand-in for Relic Ward's ArmorFracture: an effect that strips part of the armor; reapplying deepens it.
package cn.suiyi.relicward.combat;

import cn.suiyi.relicward.RelicWard;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ArmorFracture {
    public static final int MAX_AMPLIFIER = 2;
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, RelicWard.MODID);
    public static final RegistryObject<MobEffect> EFFECT = EFFECTS.register("armor_fracture", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x8A7F70) {}
            .m_19472_(Attributes.f_22284_, "6c1b7f0e-4d6a-4f1e-9a52-2f7d0c3b5a11", -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL));

    private ArmorFracture() {}

    public static void apply(LivingEntity target, int duration) {
        MobEffectInstance current = target.m_21124_(EFFECT.get());
        int amplifier = current == null ? 0 : Math.min(MAX_AMPLIFIER, current.m_19564_() + 1);
        target.m_7292_(new MobEffectInstance(EFFECT.get(), duration, amplifier));
    }
}
