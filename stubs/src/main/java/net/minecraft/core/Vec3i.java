// Stand-in for Minecraft's Vec3i: three ints.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    private int x, y, z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    protected void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }



    public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    public int hashCode() { return (y + z * 31) * 31 + x; }
    public int compareTo(Vec3i o) { return y != o.y ? y - o.y : z != o.z ? z - o.z : x - o.x; }
    /**
     * Prints the coordinates as [1, 2, 3], while Minecraft's Vec3i prints them with their names,
     * such as x=1.
     */
    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
