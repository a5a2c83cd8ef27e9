// Stand-in for Minecraft's ByteTag: one byte value.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(v); }

    public static ByteTag m_128266_(byte v) { return new ByteTag(v); }

    public byte m_7060_() { return 1; }
}
