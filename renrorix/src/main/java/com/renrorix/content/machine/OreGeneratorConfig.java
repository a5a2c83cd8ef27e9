/*
 * Holds the ore generator's tuning values and its weighted ore list, read from
 * renrorix/ore_generator.json under the given config directory. load writes a JSON template if the
 * file is absent, parses it through fromJson into the static INSTANCE, and falls back to
 * defaultConfig on any failure. get returns INSTANCE and builds defaults lazily if load has not
 * run; a later load replaces them. Ore entries are parsed first into OreEntryData, then resolved
 * against the Forge item registry into OreEntry objects. rollOre picks one entry by weight and
 * returns a stack whose count lies in that entry's min to max range.
 */
package com.renrorix.content.machine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class OreGeneratorConfig {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Gson is only used for reading here; the template is written as literal text, so pretty
     * printing does not shape the file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Shared singleton, swapped as a whole object by load or get rather than edited in place.
     */
    private static OreGeneratorConfig INSTANCE;

    /**
     * These field defaults match the fallbacks in fromJson and defaultConfig.
     */
    private long energyCapacity = 500000;
    private long energyPerTick = 1000;
    private int ticksPerOperation = 100;
    private List<OreEntry> ores = new ArrayList<>();

    public static void load(File configDir) {
        File dir = new File(configDir, "renrorix");
        if (!dir.exists()) dir.mkdirs();

        File file = new File(dir, "ore_generator.json");

        // The template is written only when no file exists, so a user's edits survive restarts. If
        // the write fails, the FileReader below throws and the catch installs the defaults.
        if (!file.exists()) {
            generateDefault(file);
        }

        try (FileReader reader = new FileReader(file)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            OreGeneratorConfig cfg = fromJson(json);
            INSTANCE = cfg;
            LOGGER.info("已加载矿石生成器配置，共 {} 种矿石", cfg.ores.size());
        } catch (Exception e) {
            LOGGER.error("加载矿石生成器配置失败，使用默认值", e);
            INSTANCE = defaultConfig();
        }
    }

    public static OreGeneratorConfig get() {
        if (INSTANCE == null) {
            INSTANCE = defaultConfig();
        }
        return INSTANCE;
    }

    public long getEnergyCapacity() { return energyCapacity; }
    public long getEnergyPerTick() { return energyPerTick; }
    public int getTicksPerOperation() { return ticksPerOperation; }
    /**
     * Returns the live list, not a copy.
     */
    public List<OreEntry> getOres() { return ores; }

    /** 按权重随机抽取一种矿石，返回对应的 ItemStack（含随机数量） */
    public ItemStack rollOre(Random random) {
        if (ores.isEmpty()) return ItemStack.f_41583_;

        // Example: weights 30, 20 and 5 sum to 55, so roll is 0 to 54. Values 0 to 29 pick the
        // first entry, 30 to 49 the second, and 50 to 54 the third. An entry with weight 0 never
        // raises cumulative, so it is never picked.
        int totalWeight = ores.stream().mapToInt(OreEntry::getWeight).sum();
        // nextInt needs a positive bound, so a zero or negative total returns f_41583_ instead.
        if (totalWeight <= 0) return ItemStack.f_41583_;

        int roll = random.nextInt(totalWeight);
        int cumulative = 0;
        for (OreEntry entry : ores) {
            cumulative += entry.getWeight();
            if (roll < cumulative) {
                // The +1 makes maxCount inclusive. For example, min 2 and max 5 give nextInt(4),
                // so the count is 2 to 5. A max below the min gives the min.
                int count = entry.getMinCount() + random.nextInt(Math.max(0, entry.getMaxCount() - entry.getMinCount()) + 1);
                ItemStack stack = new ItemStack(entry.getItem(), count);
                // If the chosen stack fails the m_41619_ check, the loop stops without trying
                // another entry.
                if (!stack.m_41619_()) return stack;
                break;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * A missing top-level number takes its default, but a missing "ores" array leaves the list
     * empty rather than using the default ores. rollOre then always returns f_41583_.
     */
    private static OreGeneratorConfig fromJson(JsonObject json) {
        OreGeneratorConfig cfg = new OreGeneratorConfig();
        cfg.energyCapacity = getLong(json, "energyCapacity", 500000);
        cfg.energyPerTick = getLong(json, "energyPerTick", 1000);
        cfg.ticksPerOperation = getInt(json, "ticksPerOperation", 100);

        JsonArray oresArray = json.getAsJsonArray("ores");
        if (oresArray != null) {
            // The TypeToken keeps the generic element type, so Gson builds OreEntryData objects
            // and not plain maps.
            Type listType = new TypeToken<List<OreEntryData>>() {}.getType();
            List<OreEntryData> dataList = GSON.fromJson(oresArray, listType);
            if (dataList != null) {
                for (OreEntryData entryData : dataList) {
                    Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(entryData.item));
                    // Entries whose id resolves to null or to Items.f_41852_ are logged and
                    // skipped, so one bad id does not stop the rest from loading.
                    if (item == null || item == Items.f_41852_) {
                        LOGGER.warn("未知物品: {}", entryData.item);
                        continue;
                    }
                    cfg.ores.add(new OreEntry(item, entryData.weight, entryData.minCount, entryData.maxCount, entryData.energyPerOperation));
                }
            }
        }
        return cfg;
    }

    /**
     * Only the three vanilla ores are used here, fewer than in the file template, so a failed load
     * shrinks the pool.
     */
    private static OreGeneratorConfig defaultConfig() {
        OreGeneratorConfig cfg = new OreGeneratorConfig();
        cfg.energyCapacity = 500000;
        cfg.energyPerTick = 1000;
        cfg.ticksPerOperation = 100;

        Item ironOre = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("minecraft:iron_ore"));
        Item goldOre = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("minecraft:gold_ore"));
        Item diamondOre = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("minecraft:diamond_ore"));

        cfg.ores = new ArrayList<>();
        if (ironOre != null && ironOre != Items.f_41852_)
            cfg.ores.add(new OreEntry(ironOre, 30, 1, 3, 40000));
        if (goldOre != null && goldOre != Items.f_41852_)
            cfg.ores.add(new OreEntry(goldOre, 20, 1, 2, 60000));
        if (diamondOre != null && diamondOre != Items.f_41852_)
            cfg.ores.add(new OreEntry(diamondOre, 5, 1, 1, 200000));
        return cfg;
    }

    /**
     * The renrorix entries in this template are skipped with a warning if those items are not
     * registered.
     */
    private static void generateDefault(File file) {
        String defaultJson = """
{
  "energyCapacity": 500000,
  "energyPerTick": 1000,
  "ticksPerOperation": 100,
  "ores": [
    { "item": "minecraft:coal_ore",       "weight": 40, "minCount": 1, "maxCount": 4, "energyPerOperation": 20000 },
    { "item": "minecraft:iron_ore",        "weight": 30, "minCount": 1, "maxCount": 3, "energyPerOperation": 40000 },
    { "item": "minecraft:gold_ore",        "weight": 20, "minCount": 1, "maxCount": 2, "energyPerOperation": 60000 },
    { "item": "minecraft:redstone_ore",    "weight": 25, "minCount": 2, "maxCount": 5, "energyPerOperation": 30000 },
    { "item": "minecraft:lapis_ore",       "weight": 20, "minCount": 2, "maxCount": 4, "energyPerOperation": 30000 },
    { "item": "minecraft:diamond_ore",     "weight": 5,  "minCount": 1, "maxCount": 1, "energyPerOperation": 200000 },
    { "item": "minecraft:emerald_ore",     "weight": 3,  "minCount": 1, "maxCount": 1, "energyPerOperation": 300000 },
    { "item": "renrorix:juqing_ore",         "weight": 8,  "minCount": 1, "maxCount": 2, "energyPerOperation": 80000 },
    { "item": "renrorix:seqi_ore",           "weight": 6,  "minCount": 1, "maxCount": 2, "energyPerOperation": 120000 },
    { "item": "renrorix:feimeng_ore",        "weight": 10, "minCount": 1, "maxCount": 2, "energyPerOperation": 60000 },
    { "item": "renrorix:guro_ore",           "weight": 4,  "minCount": 1, "maxCount": 1, "energyPerOperation": 150000 }
  ]
}
""";
        // A write failure is only logged; load then fails to open the file and uses defaultConfig.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(defaultJson);
        } catch (IOException e) {
            LOGGER.error("生成默认矿石生成器配置文件失败", e);
        }
    }

    private static long getLong(JsonObject json, String key, long def) {
        // getAsLong throws on a non-numeric value, and load catches that.
        return json.has(key) ? json.get(key).getAsLong() : def;
    }

    private static int getInt(JsonObject json, String key, int def) {
        return json.has(key) ? json.get(key).getAsInt() : def;
    }

    /** 运行时使用的解析数据 */
    public static class OreEntry {
        private final Item item;
        private final int weight;
        private final int minCount;
        private final int maxCount;
        private final long energyPerOperation;

        public OreEntry(Item item, int weight, int minCount, int maxCount, long energyPerOperation) {
            this.item = item;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
            this.energyPerOperation = energyPerOperation;
        }

        public Item getItem() { return item; }
        public int getWeight() { return weight; }
        public int getMinCount() { return minCount; }
        public int getMaxCount() { return maxCount; }
        public long getEnergyPerOperation() { return energyPerOperation; }
    }

    /** JSON 反序列化用临时类 */
    private static class OreEntryData {
        String item;
        int weight = 10;
        int minCount = 1;
        int maxCount = 1;
        int energyPerOperation = 50000;
    }
}
