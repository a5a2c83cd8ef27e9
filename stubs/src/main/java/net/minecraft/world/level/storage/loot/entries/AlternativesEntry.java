// Stand-in for Minecraft's AlternativesEntry: the first child entry whose conditions pass.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class AlternativesEntry {
    public static Builder m_79395_(LootPoolEntryContainer.Builder<?>... children) { return new Builder(children); }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final List<LootPoolEntryContainer.Builder<?>> children = new ArrayList<>();

        Builder(LootPoolEntryContainer.Builder<?>... entries) { children.addAll(List.of(entries)); }

        protected Builder m_6897_() { return this; }

        public Builder m_7170_(LootPoolEntryContainer.Builder<?> other) {
            children.add(other);
            return this;
        }

        protected JsonObject body() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:alternatives");
            JsonArray array = new JsonArray();
            children.forEach(c -> array.add(c.toJson()));
            json.add("children", array);
            return json;
        }
    }
}
