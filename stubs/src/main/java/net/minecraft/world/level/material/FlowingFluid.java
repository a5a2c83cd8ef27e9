// Stand-in for Minecraft's FlowingFluid: a fluid with a source and a flowing form.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid m_5615_();

    public abstract Fluid m_5613_();

    public FluidState m_76068_(boolean falling) { return m_5615_().m_76145_(); }

    public boolean m_6212_(Fluid other) { return other == m_5615_() || other == m_5613_(); }
}
