// Stand-in for Minecraft's SoundType: the sound set of a block.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone", 1, 1);
    public static final SoundType f_56743_ = new SoundType("metal", 1, 1.5F);
    public static final SoundType f_154654_ = new SoundType("amethyst", 1, 1);

    private final String name;
    public final float f_56731_;
    public final float f_56732_;

    /**
     * Holds a name instead of Minecraft's five block sound events.
     */
    public SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.f_56731_ = volume;
        this.f_56732_ = pitch;
    }

    public String toString() { return "SoundType{" + name + "}"; }
}
