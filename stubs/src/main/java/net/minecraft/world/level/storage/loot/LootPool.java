// Stand-in for Minecraft's LootPool: its Builder holds rolls, entries and conditions and writes them as JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    public static Builder m_79043_() { return new Builder(); }

    /**
     * Unlike Minecraft's builder, this one takes no item functions and no bonus rolls, so
     * bonus_rolls is always written as 0.0 and no functions key appears.
     */
    public static class Builder implements ConditionUserBuilder<Builder> {
        private NumberProvider rolls = ConstantValue.m_165692_(1);
        private final List<LootPoolEntryContainer.Builder<?>> entries = new ArrayList<>();
        private final JsonArray conditions = new JsonArray();

        public Builder m_165133_(NumberProvider rolls) { this.rolls = rolls; return this; }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) { entries.add(entry); return this; }

        public Builder m_79080_(LootItemCondition.Builder condition) { conditions.add(condition.toJson()); return this; }

        public Builder m_79073_() { return this; }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("rolls", rolls.toJson());
            json.addProperty("bonus_rolls", 0.0);
            JsonArray array = new JsonArray();
            entries.forEach(e -> array.add(e.toJson()));
            json.add("entries", array);
            if (!conditions.isEmpty()) json.add("conditions", conditions);
            return json;
        }
    }
}
