// Stand-in for Tinkers' ModDataNBT: modifier data on a tool, keyed by resource location, kept in a CompoundTag.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.function.BiFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class ModDataNBT {
    private final CompoundTag data;

    public ModDataNBT() {
        this(new CompoundTag());
    }

    public ModDataNBT(CompoundTag data) {
        this.data = data;
    }

    private static String key(ResourceLocation name) {
        return name.toString();
    }

    public boolean contains(ResourceLocation name) {
        return data.m_128441_(key(name));
    }

    public <T> T get(ResourceLocation name, BiFunction<CompoundTag, String, T> getter) {
        return getter.apply(data, key(name));
    }

    public int getInt(ResourceLocation name) {
        return data.m_128451_(key(name));
    }

    public float getFloat(ResourceLocation name) {
        return data.m_128457_(key(name));
    }

    public long getLong(ResourceLocation name) {
        return data.m_128454_(key(name));
    }


    public CompoundTag getCompound(ResourceLocation name) {
        return data.m_128469_(key(name));
    }

    public String getString(ResourceLocation name) {
        return data.m_128461_(key(name));
    }

    public void put(ResourceLocation name, Tag tag) {
        data.m_128365_(key(name), tag);
    }

    public void putInt(ResourceLocation name, int value) {
        data.m_128405_(key(name), value);
    }

    public void putFloat(ResourceLocation name, float value) {
        data.m_128350_(key(name), value);
    }


    public void putBoolean(ResourceLocation name, boolean value) {
        data.m_128379_(key(name), value);
    }

    public void putString(ResourceLocation name, String value) {
        data.m_128359_(key(name), value);
    }

    public void remove(ResourceLocation name) {
        data.m_128473_(key(name));
    }

    /** Replaces this data with a copy of the given tag's entries. */
    public void copyFrom(CompoundTag other) {
        for (String k : data.m_128431_().toArray(new String[0])) {
            data.m_128473_(k);
        }
        data.m_128391_(other);
    }

    public CompoundTag getCopy() {
        return data.m_6426_();
    }
}
