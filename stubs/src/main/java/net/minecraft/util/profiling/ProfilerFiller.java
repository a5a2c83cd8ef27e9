// Stand-in for Minecraft's ProfilerFiller: profiler sections, which nothing measures here.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    default void m_6180_(String section) {}

    default void m_7238_() {}
}
