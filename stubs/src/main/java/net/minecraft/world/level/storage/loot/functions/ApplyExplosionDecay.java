// Stand-in for Minecraft's ApplyExplosionDecay: explosions destroy part of the drop.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

public class ApplyExplosionDecay {
    public static LootItemFunction.Builder m_80037_() {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("function", "minecraft:explosion_decay");
            return json;
        };
    }
}
