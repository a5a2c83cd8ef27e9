// Stand-in for Minecraft's LootPoolEntryContainer: its Builder is a pool entry with conditions, written as JSON.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    public abstract static class Builder<T extends Builder<T>> implements ConditionUserBuilder<T> {
        protected final JsonArray conditions = new JsonArray();

        protected abstract T m_6897_();

        public T m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.toJson());
            return m_6897_();
        }

        public T m_79073_() { return m_6897_(); }

        /** This entry, or when it fails, the other one. */
        public AlternativesEntry.Builder m_7170_(Builder<?> other) { return AlternativesEntry.m_79395_(this, other); }

        protected abstract JsonObject body();

        public JsonObject toJson() {
            JsonObject json = body();
            if (!conditions.isEmpty()) json.add("conditions", conditions);
            return json;
        }
    }
}
