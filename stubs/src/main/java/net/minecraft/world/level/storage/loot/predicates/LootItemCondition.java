// Stand-in for Minecraft's LootItemCondition: a loot condition, built straight to its JSON.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public interface LootItemCondition {
    @FunctionalInterface
    interface Builder {
        JsonObject toJson();
    }

    /** A condition of the given type with no further fields. */
    static Builder simple(String type) {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("condition", type);
            return json;
        };
    }
}
