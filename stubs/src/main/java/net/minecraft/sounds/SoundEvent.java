// Stand-in for Minecraft's SoundEvent: a sound id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;

    private SoundEvent(ResourceLocation location, float range) {
        this.location = location;
        this.range = range;
    }

    /**
     * The range stays a fixed 16 here, while Minecraft's variable-range event grows it with volume
     * above 1.
     */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, 16); }


    public ResourceLocation m_11660_() { return location; }
    public String toString() { return "SoundEvent[" + location + "]"; }
}
