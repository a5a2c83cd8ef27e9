/*
 * A harmful mob effect with a grey colour and no tick behaviour of its own.
 */
package com.renrorix.content.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class StunEffect extends MobEffect {
    public StunEffect() {
        super(MobEffectCategory.HARMFUL, 0x888888);
    }
}
