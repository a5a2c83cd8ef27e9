// Stand-in for Minecraft's LootItemFunction: a function applied to dropped stacks, built straight to JSON.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

public interface LootItemFunction {
    @FunctionalInterface
    interface Builder {
        JsonObject toJson();
    }
}
