// Stand-in for Minecraft's FluidState: which fluid fills a block, and how much (8 = source).
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid type;
    private final int amount;

    public FluidState(Fluid type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public boolean m_192917_(Fluid fluid) { return type == fluid; }
    public boolean m_76178_() { return type == Fluids.f_76191_; }
    public boolean m_76170_() { return type.m_7444_(); }
    public int m_76186_() { return m_76178_() ? 0 : amount; }
    public String toString() { return "FluidState{" + type + ", " + amount + "}"; }
}
