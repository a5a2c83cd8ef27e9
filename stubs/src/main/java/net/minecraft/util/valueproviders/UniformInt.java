// Stand-in for Minecraft's UniformInt: an int drawn evenly from [min, max].
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public record UniformInt(int min, int max) {
    public static UniformInt m_146622_(int min, int max) { return new UniformInt(min, max); }

}
