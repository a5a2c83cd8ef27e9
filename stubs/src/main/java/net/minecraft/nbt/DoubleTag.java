// Stand-in for Minecraft's DoubleTag: one double value.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v); }


    public byte m_7060_() { return 6; }
}
