// Stand-in for Minecraft's DifficultyInstance: the local difficulty, growing with the world's age.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base;
        if (base == Difficulty.PEACEFUL) effective = 0;
        else {
            float f = 0.75F + Math.min(Math.max((dayTime - 72000F) / 1440000F, 0), 1) * 0.25F;
            float h = Math.min(Math.max(inhabitedTime / 3600000F, 0), 1) * (base == Difficulty.HARD ? 1 : 0.75F);
            h += Math.min(Math.max(moonBrightness * 0.25F, 0), f - 0.75F);
            if (base == Difficulty.EASY) h *= 0.5F;
            effective = base.m_19028_() * (f + h);
        }
    }

}
