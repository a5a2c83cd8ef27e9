/*
 * Tests how OreGeneratorConfig is read. The first game start with no file writes a template and
 * loads it, and load(dir) reads dir/renrorix/ore_generator.json into the shared instance that
 * get() returns. firstLoad runs once before the tests: it deletes the file so the template is
 * written again, and it captures System.err so the unknown-item warnings can be checked. Ore lists
 * are compared through registry names, so both the order of entries and which entries survive
 * count.
 */
package com.renrorix.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.renrorix.TestGame;
import com.renrorix.content.machine.OreGeneratorConfig;

import net.minecraftforge.registries.ForgeRegistries;

class OreGeneratorConfigTest {
    static final Path FILE = Path.of("run/config/renrorix/ore_generator.json");
    /**
     * Held from the first load because the second test replaces what get() returns; the first test
     * reads this copy whatever order the tests run in.
     */
    static OreGeneratorConfig loaded;
    static String log;

    @BeforeAll
    static void firstLoad() throws Exception {
        Files.deleteIfExists(FILE);
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true, StandardCharsets.UTF_8));
        try {
            TestGame.start();
        } finally {
            // Restored in finally so that a failing start still leaves System.err pointing at the
            // real stream for later output.
            System.setErr(err);
        }
        loaded = OreGeneratorConfig.get();
        log = logged.toString(StandardCharsets.UTF_8);
    }

    static List<String> ores(OreGeneratorConfig cfg) {
        // Each entry's item as its registry key string, for example minecraft:coal_ore.
        return cfg.getOres().stream().map(e -> ForgeRegistries.ITEMS.getKey(e.getItem()).toString()).toList();
    }

    @Test
    void firstLoadWritesTheTemplateAndSkipsTheUnregisteredOres() throws Exception {
        assertTrue(Files.readString(FILE).contains("\"renrorix:guro_ore\""));
        // The template names renrorix ores, guro_ore among them, but only the seven vanilla ores
        // are loaded; each dropped ore leaves one warning line in the captured log.
        assertEquals(List.of("minecraft:coal_ore", "minecraft:iron_ore", "minecraft:gold_ore", "minecraft:redstone_ore",
                "minecraft:lapis_ore", "minecraft:diamond_ore", "minecraft:emerald_ore"), ores(loaded));
        for (String ore : List.of("juqing_ore", "seqi_ore", "feimeng_ore", "guro_ore"))
            assertTrue(log.contains("WARN com.renrorix.content.machine.OreGeneratorConfig - 未知物品: renrorix:" + ore));
        OreGeneratorConfig.OreEntry coal = loaded.getOres().get(0);
        assertEquals(40, coal.getWeight());
        assertEquals(4, coal.getMaxCount());
        assertEquals(20000, coal.getEnergyPerOperation());
    }

    @Test
    void aBrokenFileFallsBackToTheBuiltInDefaultsAndMissingKeysTakeTheirs(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("renrorix/ore_generator.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"energyPerTick\": \"lots\"}");
        // An energyPerTick that is not a number makes the whole file fall back to the built-in
        // defaults. These list three ores, not the template's seven.
        OreGeneratorConfig.load(dir.toFile());
        assertEquals(List.of("minecraft:iron_ore", "minecraft:gold_ore", "minecraft:diamond_ore"), ores(OreGeneratorConfig.get()));
        assertEquals(1000, OreGeneratorConfig.get().getEnergyPerTick());

        // This file omits energyCapacity and most entry keys, so those take their defaults, and
        // renrorix:seqi_ore is dropped as it was on the first load.
        Files.writeString(file, "{\"ticksPerOperation\": 5, \"ores\": [{\"item\": \"minecraft:emerald_ore\", \"minCount\": 2}, {\"item\": \"renrorix:seqi_ore\"}]}");
        OreGeneratorConfig.load(dir.toFile());
        OreGeneratorConfig cfg = OreGeneratorConfig.get();
        assertEquals(5, cfg.getTicksPerOperation());
        assertEquals(500000, cfg.getEnergyCapacity());
        assertEquals(List.of("minecraft:emerald_ore"), ores(cfg));
        assertEquals(10, cfg.getOres().get(0).getWeight());
        assertEquals(50000, cfg.getOres().get(0).getEnergyPerOperation());
        assertEquals(2, cfg.rollOre(new Random()).m_41613_(), "a max below the min gives the min");
    }
}
