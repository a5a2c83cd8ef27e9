// Stand-in for Minecraft's Fluids: empty and water.
package net.minecraft.world.level.material;

/**
 * Holds no lava, unlike Minecraft's Fluids.
 */
public class Fluids {
    public static final Fluid f_76191_ = new Fluid() {
        public String toString() { return "minecraft:empty"; }
    };
    public static final FlowingFluid f_76192_ = new Water(false);
    public static final FlowingFluid f_76193_ = new Water(true);

    private static class Water extends FlowingFluid {
        private final boolean source;

        Water(boolean source) { this.source = source; }

        public Fluid m_5615_() { return f_76193_; }
        public Fluid m_5613_() { return f_76192_; }
        protected boolean m_7444_() { return source; }
        public String toString() { return source ? "minecraft:water" : "minecraft:flowing_water"; }
    }
}
