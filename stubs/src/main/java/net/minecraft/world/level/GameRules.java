// Stand-in for Minecraft's GameRules: named boolean/int rules with vanilla defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final class BooleanValue {}

    public static final class IntegerValue {}

    public record Key<T>(String id, Object defaultValue) {}

    public static final Key<BooleanValue> f_46139_ = new Key<>("naturalRegeneration", true);
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true);
    public static final Key<BooleanValue> f_46131_ = new Key<>("keepInventory", false);
    public static final Key<IntegerValue> f_46143_ = new Key<>("randomTickSpeed", 3);

    private final Map<Key<?>, Object> values = new HashMap<>();

    /**
     * Only four rules exist here, and set accepts any object, so a value of the wrong type fails
     * this cast on read.
     */
    public boolean m_46207_(Key<BooleanValue> key) { return (Boolean) values.getOrDefault(key, key.defaultValue()); }

    public int m_46215_(Key<IntegerValue> key) { return (Integer) values.getOrDefault(key, key.defaultValue()); }

    public void set(Key<?> key, Object value) { values.put(key, value); }
}
