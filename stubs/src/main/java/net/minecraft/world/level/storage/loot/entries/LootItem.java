// Stand-in for Minecraft's LootItem: a loot entry that drops one item.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class LootItem {
    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) { return new Entry(item); }

    static class Entry extends LootPoolSingletonContainer.Builder<Entry> {
        private final ItemLike item;

        Entry(ItemLike item) { this.item = item; }

        protected Entry m_6897_() { return this; }

        protected JsonObject body() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:item");
            json.addProperty("name", String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_5456_())));
            return json;
        }
    }
}
