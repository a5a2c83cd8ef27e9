// Stand-in for Minecraft's ParticleTypes: the vanilla particle types renrorix uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false, "crit");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType(false, "enchanted_hit");
    public static final SimpleParticleType f_175821_ = new SimpleParticleType(false, "dust_plume");
    public static final SimpleParticleType f_276452_ = new SimpleParticleType(false, "cherry_leaves");
}
