// Stand-in for Minecraft's Fluid: a fluid kind with its default state.
package net.minecraft.world.level.material;

public abstract class Fluid {
    private FluidState defaultState;

    public FluidState m_76145_() {
        if (defaultState == null) defaultState = new FluidState(this, m_7444_() ? 8 : 7);
        return defaultState;
    }

    public boolean m_6212_(Fluid other) { return other == this; }

    protected boolean m_7444_() { return false; }
}
