// Stand-in helper: worldgen values write themselves as the JSON the game's codecs would (for datagen).
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public interface WorldGenJson {
    JsonElement toJson();

    // Builds an object from key/value pairs; values may be WorldGenJson, JsonElement, Number, Boolean, String.
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], of(kv[i + 1]));
        return o;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static JsonElement of(Object v) {
        if (v instanceof WorldGenJson w) return w.toJson();
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof TagKey<?> t) return new JsonPrimitive("#" + t.location());
        if (v instanceof Iterable<?> list) {
            JsonArray a = new JsonArray();
            for (Object x : list) a.add(of(x));
            return a;
        }
        if (v instanceof BlockState s) {
            JsonObject o = obj("Name", Registry.of(Registries.BLOCK).m_7981_(s.m_60734_()).toString());
            if (!s.m_61148_().isEmpty()) {
                JsonObject props = new JsonObject();
                for (Map.Entry<Property<?>, Comparable<?>> e : s.m_61148_().entrySet())
                    props.addProperty(e.getKey().m_61708_(), ((Property) e.getKey()).m_6940_(e.getValue()));
                o.add("Properties", props);
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }
}
