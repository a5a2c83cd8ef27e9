// Stand-in for Minecraft's NumericTag: a tag holding one number.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected final Number value;

    protected NumericTag(Number value) { this.value = value; }

    public long m_7046_() { return value.longValue(); }
    public int m_7047_() { return value.intValue(); }
    public byte m_7063_() { return value.byteValue(); }
    public float m_7057_() { return value.floatValue(); }

    public Tag m_6426_() { return this; }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).value.equals(value); }
    public int hashCode() { return value.hashCode(); }
    /**
     * Bare number here; real numeric tags add SNBT suffixes such as b, L or f.
     */
    public String toString() { return value.toString(); }
}
