// Stand-in for Minecraft's MapColor: map colour ids.
package net.minecraft.world.level.material;

public class MapColor {
    /**
     * Minecraft defines many more colours than these seventeen.
     */
    public static final MapColor f_283743_ = new MapColor(1), f_283748_ = new MapColor(2), f_283750_ = new MapColor(3),
            f_283765_ = new MapColor(4), f_283772_ = new MapColor(5), f_283784_ = new MapColor(6), f_283818_ = new MapColor(7),
            f_283821_ = new MapColor(8), f_283832_ = new MapColor(9), f_283869_ = new MapColor(10), f_283889_ = new MapColor(11),
            f_283895_ = new MapColor(12), f_283906_ = new MapColor(13), f_283913_ = new MapColor(14), f_283927_ = new MapColor(15),
            f_283931_ = new MapColor(16), f_283808_ = new MapColor(0);

    public final int f_283805_;

    private MapColor(int id) { f_283805_ = id; }
}
