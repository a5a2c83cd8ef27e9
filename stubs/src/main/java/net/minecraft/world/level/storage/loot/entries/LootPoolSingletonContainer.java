// Stand-in for Minecraft's LootPoolSingletonContainer: an entry giving one thing, with item functions.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer {
    /**
     * Unlike Minecraft's, this builder has no weight or quality, so neither is ever written.
     */
    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> implements FunctionUserBuilder<T> {
        protected final JsonArray functions = new JsonArray();

        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function.toJson());
            return m_6897_();
        }

        public JsonObject toJson() {
            JsonObject json = super.toJson();
            if (!functions.isEmpty()) json.add("functions", functions);
            return json;
        }
    }
}
