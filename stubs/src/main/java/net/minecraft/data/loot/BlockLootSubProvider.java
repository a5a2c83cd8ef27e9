// Stand-in for Minecraft's BlockLootSubProvider: block loot table helpers, and the check that every known block has a table.
package net.minecraft.data.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected static final LootItemCondition.Builder f_243678_ = () -> {
        JsonObject level = new JsonObject();
        level.addProperty("min", 1);
        JsonObject ench = new JsonObject();
        ench.addProperty("enchantment", "minecraft:silk_touch");
        ench.add("levels", level);
        JsonArray enchantments = new JsonArray();
        enchantments.add(ench);
        JsonObject predicate = new JsonObject();
        predicate.add("enchantments", enchantments);
        JsonObject json = LootItemCondition.simple("minecraft:match_tool").toJson();
        json.add("predicate", predicate);
        return json;
    };

    protected final Set<Item> f_243905_;
    protected final FeatureFlagSet f_243739_;
    protected final Map<ResourceLocation, LootTable.Builder> f_244441_ = new HashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {
        f_243905_ = explosionResistant;
        f_243739_ = enabledFeatures;
    }

    protected abstract void m_245660_();

    protected abstract Iterable<Block> getKnownBlocks();

    /**
     * Builds the id from the registry name as <ns>:blocks/<path> and throws for an unregistered
     * block; the real class uses the block's own loot table id, which block properties can change.
     */
    private static ResourceLocation lootTable(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) throw new IllegalStateException("Unregistered block " + block);
        return new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
    }

    public void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> output) {
        m_245660_();
        // Each known block must have a table here; unlike the real method, this loop ignores the
        // enabled feature flags and does not skip blocks marked as having no loot table.
        for (Block block : getKnownBlocks()) {
            ResourceLocation id = lootTable(block);
            LootTable.Builder table = f_244441_.remove(id);
            if (table == null) throw new IllegalStateException(String.format("Missing loottable '%s' for '%s'", id, ForgeRegistries.BLOCKS.getKey(block)));
            output.accept(id, table);
        }
        if (!f_244441_.isEmpty()) throw new IllegalStateException("Created block loot tables for non-blocks: " + f_244441_.keySet());
    }

    protected void m_247577_(Block block, LootTable.Builder table) { f_244441_.put(lootTable(block), table); }

    protected void m_245724_(Block block) { m_247577_(block, m_245692_(block)); }

    protected <T extends ConditionUserBuilder<T>> T m_247733_(ItemLike item, ConditionUserBuilder<T> builder) {
        return f_243905_.contains(item.m_5456_()) ? builder.m_79073_() : builder.m_79080_(ExplosionCondition.m_81661_());
    }

    protected <T extends FunctionUserBuilder<T>> T m_246108_(ItemLike item, FunctionUserBuilder<T> builder) {
        return f_243905_.contains(item.m_5456_()) ? builder.m_79073_() : builder.m_79078_(ApplyExplosionDecay.m_80037_());
    }

    public LootTable.Builder m_245692_(ItemLike item) {
        return LootTable.m_79147_().m_79161_(m_247733_(item, LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1)).m_79076_(LootItem.m_79579_(item))));
    }

    protected static LootTable.Builder m_245514_(Block block, LootItemCondition.Builder condition, LootPoolEntryContainer.Builder<?> otherwise) {
        return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1))
                .m_79076_(LootItem.m_79579_(block).m_79080_(condition).m_7170_(otherwise)));
    }

    protected static LootTable.Builder m_247502_(Block block, LootPoolEntryContainer.Builder<?> otherwise) {
        return m_245514_(block, f_243678_, otherwise);
    }

    protected static LootTable.Builder m_245335_(ItemLike item) {
        return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_79080_(f_243678_).m_165133_(ConstantValue.m_165692_(1)).m_79076_(LootItem.m_79579_(item)));
    }
}
