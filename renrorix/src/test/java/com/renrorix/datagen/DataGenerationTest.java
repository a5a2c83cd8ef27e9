/*
 * Runs Forge data generation once into a temporary directory and reads back the JSON it wrote. The
 * checks cover block states and models, item models, block tags, two loot tables and the gal
 * geode's configured and placed features. read parses one output file as a JSON object, and
 * strings turns a JSON array of strings into a list. A missing file, a non-object root or a
 * non-string value therefore fails the test by exception. Lists are compared with their order.
 */
package com.renrorix.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.fml.ModLoader;

class DataGenerationTest {
    static JsonObject read(Path out, String file) throws Exception {
        return JsonParser.parseString(Files.readString(out.resolve(file))).getAsJsonObject();
    }

    static List<String> strings(JsonElement array) {
        return array.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList();
    }

    @Test
    void runningDataGenerationWritesStatesModelsTagsLootAndTheGalGeode(@TempDir Path out) throws Exception {
        // Path.of("run") is passed as the first argument, and every checked file is looked up
        // under out.
        ModLoader.runData(Path.of("run"), out);
        String assets = "assets/renrorix/", data = "data/renrorix/";

        for (String block : List.of("gal_crystal_block", "budding_gal_core", "ore_generator")) {
            assertEquals("renrorix:block/" + block, read(out, assets + "blockstates/" + block + ".json").getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString());
            assertEquals("renrorix:block/" + block, read(out, assets + "models/block/" + block + ".json").getAsJsonObject("textures").get("all").getAsString());
        }
        // No block model may be generated for these four blocks.
        for (String handModeled : List.of("gal_core", "small_gal_core_bud", "medium_gal_core_bud", "large_gal_core_bud"))
            assertFalse(Files.exists(out.resolve(assets + "models/block/" + handModeled + ".json")));
        // The small bud's item model points at its block model, while gal_core gets no generated
        // item model at all.
        assertEquals("renrorix:block/small_gal_core_bud", read(out, assets + "models/item/small_gal_core_bud.json").get("parent").getAsString());
        assertFalse(Files.exists(out.resolve(assets + "models/item/gal_core.json")));
        assertEquals("renrorix:item/seqi_fragment", read(out, assets + "models/item/seqi_fragment.json").getAsJsonObject("textures").get("layer0").getAsString());

        // The pickaxe tag must list these six blocks in this exact order, and only the crystal
        // block needs a stone tool.
        assertEquals(List.of("renrorix:gal_crystal_block", "renrorix:gal_core", "renrorix:small_gal_core_bud", "renrorix:medium_gal_core_bud",
                "renrorix:large_gal_core_bud", "renrorix:budding_gal_core"), strings(read(out, "data/minecraft/tags/blocks/mineable/pickaxe.json").get("values")));
        assertEquals(List.of("renrorix:gal_crystal_block"), strings(read(out, "data/minecraft/tags/blocks/needs_stone_tool.json").get("values")));

        // Only the first entry of the first pool is read. Its first child is the silk-touch drop
        // of the core itself, and its second drops gal_crystal with a count of 4.0.
        JsonObject coreDrop = read(out, data + "loot_tables/blocks/gal_core.json").getAsJsonArray("pools").get(0).getAsJsonObject()
                .getAsJsonArray("entries").get(0).getAsJsonObject();
        JsonObject silk = coreDrop.getAsJsonArray("children").get(0).getAsJsonObject(), crystals = coreDrop.getAsJsonArray("children").get(1).getAsJsonObject();
        assertEquals("renrorix:gal_core", silk.get("name").getAsString());
        assertTrue(silk.toString().contains("minecraft:silk_touch"));
        assertEquals("renrorix:gal_crystal", crystals.get("name").getAsString());
        assertEquals(4.0, crystals.getAsJsonArray("functions").get(0).getAsJsonObject().get("count").getAsDouble());
        assertTrue(read(out, data + "loot_tables/blocks/budding_gal_core.json").toString().contains("minecraft:silk_touch"));

        JsonObject geode = read(out, data + "worldgen/configured_feature/gal_geode.json");
        assertEquals("minecraft:geode", geode.get("type").getAsString());
        JsonObject blocks = geode.getAsJsonObject("config").getAsJsonObject("blocks");
        assertEquals("renrorix:budding_gal_core", blocks.getAsJsonObject("alternate_inner_layer_provider").getAsJsonObject("state").get("Name").getAsString());
        // 24 inner placements here; below, the first placement modifier must carry a chance of 144
        // and the third a height range of absolute -58 to 30. The modifiers are read by index, so
        // their order counts.
        assertEquals(24, blocks.getAsJsonArray("inner_placements").size());
        JsonObject placed = read(out, data + "worldgen/placed_feature/gal_geode.json");
        assertEquals("renrorix:gal_geode", placed.get("feature").getAsString());
        assertEquals(144, placed.getAsJsonArray("placement").get(0).getAsJsonObject().get("chance").getAsInt());
        JsonObject height = placed.getAsJsonArray("placement").get(2).getAsJsonObject().getAsJsonObject("height");
        assertEquals(-58, height.getAsJsonObject("min_inclusive").get("absolute").getAsInt());
        assertEquals(30, height.getAsJsonObject("max_inclusive").get("absolute").getAsInt());
    }
}
