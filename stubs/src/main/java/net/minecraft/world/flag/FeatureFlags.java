// Stand-in for Minecraft's FeatureFlags: the experimental-feature flags (all on here).
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagRegistry f_244280_ = new FeatureFlagRegistry();
}
