// Stand-in for Minecraft's PlacementModifier: one step of where a placed feature goes.
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.JsonElement;
import net.minecraft.world.level.levelgen.WorldGenJson;

public abstract class PlacementModifier implements WorldGenJson {
    private final String type;
    private final Object[] fields;

    protected PlacementModifier(String type, Object... fields) {
        this.type = type;
        this.fields = fields;
    }

    public JsonElement toJson() {
        Object[] kv = new Object[fields.length + 2];
        kv[0] = "type";
        kv[1] = type;
        System.arraycopy(fields, 0, kv, 2, fields.length);
        return WorldGenJson.obj(kv);
    }
}
