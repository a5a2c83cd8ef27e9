/*
 * Tints the mod's metal ingots, nuggets, block items and placed blocks, plus the kaleidoscope
 * item, with one ARGB color per material name. Both handlers reduce the id string of the item or
 * block to a key with materialKey and read COLOR_MAP, so an item and its placed block get the same
 * color. Layers other than tint index 0, and keys with no entry, get WHITE.
 */
package com.renrorix.client;

import com.renrorix.Register.galtcItem;
import com.renrorix.Register.galtcMetal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import slimeknights.mantle.registration.object.MetalItemObject;

@Mod.EventBusSubscriber(modid = "renrorix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class IngotItemColor {

    /**
     * Keys must equal the names given to registerMetal in galtcMetal, plus kaleidoscope for the
     * extra item; Map.ofEntries throws on a duplicate key when the class initializes.
     */
    private static final Map<String, Integer> COLOR_MAP = Map.ofEntries(
            Map.entry("sprb", 0xFF00BFFF),
            Map.entry("zeroone", 0xFFA08E5F),
            Map.entry("kagome", 0xFFF8F8FF),
            Map.entry("aosora", 0xFF0FFCFE),
            Map.entry("atri", 0xFFFCE6D8),
            Map.entry("apeiria", 0xFFFCF7E1),
            Map.entry("narcissus", 0xFFBF9DFD),
            Map.entry("ca", 0xFFFFD700),
            Map.entry("kaleidoscope", 0xFF214E66),
            Map.entry("steinsgate", 0xFFFFA500),
            Map.entry("azarashi", 0xFF87CEEB),
            Map.entry("nighttimesheep", 0xFF214E66),
            Map.entry("oumunnbyou", 0xFFFFB7C5),
            Map.entry("kisaragikurenai", 0xFFFF6961),
            Map.entry("blacklily", 0xff000000),
            Map.entry("muramasa", 0xFF660000),
            Map.entry("shochou", 0xFFCDB29E),
            Map.entry("izumi_hiyori", 0xffffff00),
            Map.entry("nishiki_asumi", 0xFFD8EFF5),
            Map.entry("qienidian", 0xFFB4B9DD),
            Map.entry("rewrite", 0xFFE9AD86),
            Map.entry("badwoman", 0xFFF9C9D3),
            Map.entry("galaxy_railroad", 0xFF0A1128),
            Map.entry("ciallo", 0xFFB6CFA5),
            Map.entry("tsukiyashiro_kisaki", 0xFFF2E7A1),
            Map.entry("saya", 0xFF1F4D2E),
            Map.entry("shoujing", 0xFF16131F),
            Map.entry("euthanasia", 0xFF8B0000),
            Map.entry("qingfeng", 0xFF9BA3AB),
            Map.entry("morgana", 0xFF6A4C93),
            Map.entry("tianjin_zui", 0xFF9E8A9D)
    );

    /**
     * Checked in this order, and only the first match is cut, so a name ending in two of these
     * suffixes keeps the inner one.
     */
    private static final String[] FORM_SUFFIXES = {"_ingot", "_nugget", "_block"};

    /**
     * A white tint leaves the texture colors as drawn, so untinted layers and unknown keys look
     * unchanged.
     */
    private static final int WHITE = 0xFFFFFFFF;

    // Strips the namespace prefix and the ingot/nugget/block suffix from a description id.
    private static String materialKey(String descriptionId) {
        // For example, "item.renrorix.sprb_ingot" becomes "sprb_ingot", then "sprb". An id without a
        // dot is used as a whole.
        int dot = descriptionId.lastIndexOf('.');
        String path = dot >= 0 ? descriptionId.substring(dot + 1) : descriptionId;
        for (String suffix : FORM_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return path.substring(0, path.length() - suffix.length());
            }
        }
        // With none of the listed suffixes, the whole last segment is the key.
        return path;
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        ItemColor colorProvider = (stack, tintIndex) -> {
            if (tintIndex != 0) {
                return WHITE;
            }
            String key = materialKey(stack.m_41720_().m_5524_());
            return COLOR_MAP.getOrDefault(key, WHITE);
        };

        // Capacity is three entries per metal plus one: 30 metals give 91, for the ingot, nugget
        // and block item of each and the kaleidoscope item.
        List<Item> items = new ArrayList<>(galtcMetal.ALL_METALS.size() * 3 + 1);
        for (MetalItemObject metal : galtcMetal.ALL_METALS) {
            items.add(metal.getIngot());
            items.add(metal.getNugget());
            items.add(metal.get().m_5456_());
        }
        // kaleidoscope is not in ALL_METALS, so it is added here; without this line its COLOR_MAP
        // entry would never be read.
        items.add(galtcItem.kaleidoscope.get());

        // One provider serves every item, since the color is chosen from each stack's own id.
        event.register(colorProvider, items.toArray(new Item[0]));
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        BlockColor blockColor = (state, level, pos, tintIndex) -> {
            if (tintIndex != 0) {
                return WHITE;
            }
            String key = materialKey(state.m_60734_().m_7705_());
            return COLOR_MAP.getOrDefault(key, WHITE);
        };

        // Only the placed metal blocks are tinted here, one per metal; the kaleidoscope item has
        // no block in this list.
        List<Block> blocks = new ArrayList<>(galtcMetal.ALL_METALS.size());
        for (MetalItemObject metal : galtcMetal.ALL_METALS) {
            blocks.add(metal.get());
        }

        event.register(blockColor, blocks.toArray(new Block[0]));
    }
}
