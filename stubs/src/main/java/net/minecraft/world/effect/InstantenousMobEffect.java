// Stand-in for Minecraft's InstantenousMobEffect: an effect that acts once (healing, harming).
package net.minecraft.world.effect;

public class InstantenousMobEffect extends MobEffect {
    public InstantenousMobEffect(MobEffectCategory category, int color) { super(category, color); }

    @Override
    public boolean m_8093_() { return true; }
}
