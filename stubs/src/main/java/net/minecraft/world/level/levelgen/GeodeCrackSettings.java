// Stand-in for Minecraft's GeodeCrackSettings.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;

public record GeodeCrackSettings(double generateCrackChance, double baseCrackSize, int crackPointOffset) implements WorldGenJson {
    public JsonElement toJson() {
        // Unlike the game's codec, field ranges go unchecked.
        return WorldGenJson.obj("generate_crack_chance", generateCrackChance, "base_crack_size", baseCrackSize, "crack_point_offset", crackPointOffset);
    }
}
