// Stand-in for Minecraft's FeatureFlagRegistry: hands out the set of every known feature flag.
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlagRegistry {
    private final FeatureFlagSet all = new FeatureFlagSet(Set.of("vanilla", "bundle", "update_1_20"));

    public FeatureFlagSet m_247355_() { return all; }
}
