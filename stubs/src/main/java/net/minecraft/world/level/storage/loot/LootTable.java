// Stand-in for Minecraft's LootTable: its Builder collects pools and writes the table's JSON (used by data gen).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTable {
    public static Builder m_79147_() { return new Builder(); }

    /**
     * Unlike Minecraft's builder, this one takes no table-wide item functions.
     */
    public static class Builder {
        private final List<LootPool.Builder> pools = new ArrayList<>();
        private LootContextParamSet paramSet;

        public Builder m_79161_(LootPool.Builder pool) { pools.add(pool); return this; }

        public Builder m_79165_(LootContextParamSet paramSet) { this.paramSet = paramSet; return this; }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            if (paramSet != null) json.addProperty("type", paramSet.name().toString());
            JsonArray array = new JsonArray();
            pools.forEach(p -> array.add(p.toJson()));
            if (!pools.isEmpty()) json.add("pools", array);
            return json;
        }
    }
}
