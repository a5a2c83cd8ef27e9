/*
 * Stacks as layers taken from the amplifier, shows petal particles that grow with the layer count,
 * and at the fifth layer periodically bursts and kills its bearer. It ticks every tick while
 * active, but the tick work runs only on the server and is timed by the entity's own tick counter.
 */
package com.renrorix.content.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class sakura extends MobEffect {
    public static final int MAX_LAYERS = 5;
    public static final ResourceKey<DamageType> SAKURA_BURST =
        ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("renrorix", "sakura_burst"));

    private static final int PETAL_INTERVAL = 3;
    private static final int BURST_INTERVAL = 10;

    public sakura() {
        super(MobEffectCategory.HARMFUL, 0xFFC0CB);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Amplifier 0 is one layer, and anything from amplifier 4 up counts as five; for example,
        // amplifier 7 gives min(8, 5) = 5.
        int layers = Math.min(amplifier + 1, MAX_LAYERS);

        if (entity.f_19797_ % PETAL_INTERVAL == 0) {
            spawnPetals(level, entity, layers);
        }

        // At full layers the burst fires whenever the tick count is a multiple of 10, about every
        // half second.
        if (layers >= MAX_LAYERS && entity.f_19797_ % BURST_INTERVAL == 0) {
            burst(level, entity);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    private static void spawnPetals(ServerLevel level, LivingEntity entity, int layers) {
        // Width and height are floored at 0.4 and 0.9 so small mobs still get a visible cloud; the
        // count is 1 + 2 × layers, so 3 layers give 7 petals centred at 60% of the height.
        double w = Math.max(entity.m_20205_(), 0.4);
        double h = Math.max(entity.m_20206_(), 0.9);
        level.m_8767_(ParticleTypes.f_276452_,
                entity.m_20185_(), entity.m_20186_() + h * 0.6, entity.m_20189_(),
                1 + layers * 2, w * 0.5, h * 0.4, w * 0.5, 0.01);
    }

    private void burst(ServerLevel level, LivingEntity entity) {
        double w = Math.max(entity.m_20205_(), 0.4);
        double h = Math.max(entity.m_20206_(), 0.9);

        level.m_8767_(ParticleTypes.f_276452_,
                entity.m_20185_(), entity.m_20186_() + h * 0.5, entity.m_20189_(),
                60, w * 1.5, h, w * 1.5, 0.15);
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_271319_, SoundSource.PLAYERS, 1.0F, 0.8F);
        Holder<DamageType> dmgType = level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(SAKURA_BURST);
        // The source has no direct or causing entity, and the amount is the largest float, so any
        // hit that isn't cancelled exceeds the entity's health.
        entity.m_6469_(new DamageSource(dmgType, null, null), Float.MAX_VALUE);
    }
}
