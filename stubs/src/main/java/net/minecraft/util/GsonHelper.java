// Stand-in for Minecraft's GsonHelper: typed reads from JSON objects.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    private static JsonElement need(JsonObject o, String key) {
        if (!o.has(key)) throw new JsonSyntaxException("Missing " + key);
        return o.get(key);
    }

    public static String m_13906_(JsonObject o, String key) {
        JsonElement e = need(o, key);
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string");
        return e.getAsString();
    }

    public static String m_13851_(JsonObject o, String key, String def) { return o.has(key) ? m_13906_(o, key) : def; }

    /**
     * No number check here: a non-numeric value throws Gson's own exception, not the
     * JsonSyntaxException the game's helper throws.
     */
    public static int m_13824_(JsonObject o, String key, int def) { return o.has(key) ? need(o, key).getAsInt() : def; }

    public static JsonObject m_13918_(JsonElement e, String name) {
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject");
        return e.getAsJsonObject();
    }

    public static JsonArray m_13933_(JsonObject o, String key) {
        JsonElement e = need(o, key);
        if (!e.isJsonArray()) throw new JsonParseException("Expected " + key + " to be a JsonArray");
        return e.getAsJsonArray();
    }
}
