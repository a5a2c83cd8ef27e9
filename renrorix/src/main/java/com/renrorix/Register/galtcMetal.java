/*
 * Declares the mod's metals: each static field passes a name, block properties from metalBuilder,
 * a block-item factory and item properties to one registerMetal call, and keeps the
 * MetalItemObject it returns. Static fields initialize top to bottom, so BLOCKS, ITEM_PROPS and
 * BLOCK_ITEM, declared first, are set before the first registerMetal call reads them. ALL_METALS
 * then gathers every metal into one list, which IngotItemColor walks to register item and block
 * tints.
 */
package com.renrorix.Register;

import java.util.List;
import java.util.function.Function;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

import slimeknights.mantle.registration.deferred.BlockDeferredRegister;
import slimeknights.mantle.registration.object.MetalItemObject;

/**
 * Registers the "renrorix" metals. Each static field below queues one metal on BLOCKS during class
 * initialization, so declaration order matters.
 */
public class galtcMetal {

    /**
     * Register under the namespace "renrorix"; it has to stay above the metal fields so it is
     * already assigned when their initializers call registerMetal on it.
     */
    public static final BlockDeferredRegister BLOCKS = new BlockDeferredRegister("renrorix");
    /**
     * One Item.Properties instance is given to every BlockItem built by BLOCK_ITEM and to each
     * registerMetal call, so changing it changes the item settings of all thirty metals at once.
     */
    public static final Item.Properties ITEM_PROPS = new Item.Properties();
    /**
     * Factory handed to registerMetal for the item form of each metal block; it wraps the block
     * with the shared ITEM_PROPS.
     */
    public static final Function<Block, ? extends BlockItem>
            BLOCK_ITEM = (block) -> new BlockItem(block, ITEM_PROPS);

    /**
     * Only the map color varies between metals; the sound type, the IRON_XYLOPHONE instrument and
     * the 5.0F value in the chain are the same for every metal built here.
     */
    public static BlockBehaviour.Properties metalBuilder (MapColor color) {
        return BlockBehaviour.Properties
                .m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_284180_(color)
                .m_280658_(NoteBlockInstrument.IRON_XYLOPHONE)
                .m_60999_()
                .m_60978_(5.0F);
    }

    /**
     * The name string is the key IngotItemColor looks up after cutting off the namespace and an
     * _ingot, _nugget or _block suffix, so a renamed metal needs a matching COLOR_MAP entry or it
     * renders with the white fallback.
     */
    public static final MetalItemObject sprb = BLOCKS.registerMetal(
            "sprb", metalBuilder(MapColor.f_283927_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject zeroone = BLOCKS.registerMetal(
            "zeroone", metalBuilder(MapColor.f_283906_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject kagome = BLOCKS.registerMetal(
            "kagome", metalBuilder(MapColor.f_283821_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject aosora = BLOCKS.registerMetal(
            "aosora", metalBuilder(MapColor.f_283869_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject atri = BLOCKS.registerMetal(
            "atri", metalBuilder(MapColor.f_283889_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject apeiria = BLOCKS.registerMetal(
            "apeiria", metalBuilder(MapColor.f_283931_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject narcissus = BLOCKS.registerMetal(
            "narcissus", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    /**
     * Many metals from narcissus on pass the same MapColor constant; that argument only reaches
     * metalBuilder and is separate from the per-name tint in IngotItemColor.
     */
    public static final MetalItemObject ca = BLOCKS.registerMetal(
            "ca", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject steinsgate = BLOCKS.registerMetal(
            "steinsgate", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject azarashi = BLOCKS.registerMetal(
            "azarashi", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject nighttimesheep = BLOCKS.registerMetal(
            "nighttimesheep", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject oumunnbyou = BLOCKS.registerMetal(
            "oumunnbyou", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject kisaragikurenai = BLOCKS.registerMetal(
            "kisaragikurenai", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject blacklily = BLOCKS.registerMetal(
            "blacklily", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject muramasa = BLOCKS.registerMetal(
            "muramasa", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject shochou = BLOCKS.registerMetal(
            "shochou", metalBuilder(MapColor.f_283748_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject izumi_hiyori = BLOCKS.registerMetal(
            "izumi_hiyori", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject nishiki_asumi = BLOCKS.registerMetal(
            "nishiki_asumi", metalBuilder(MapColor.f_283750_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject qienidian = BLOCKS.registerMetal(
            "qienidian", metalBuilder(MapColor.f_283869_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject rewrite = BLOCKS.registerMetal(
            "rewrite", metalBuilder(MapColor.f_283750_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject badwoman = BLOCKS.registerMetal(
            "badwoman", metalBuilder(MapColor.f_283765_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject galaxy_railroad = BLOCKS.registerMetal(
            "galaxy_railroad", metalBuilder(MapColor.f_283743_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject ciallo = BLOCKS.registerMetal(
            "ciallo", metalBuilder(MapColor.f_283784_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject tsukiyashiro_kisaki = BLOCKS.registerMetal(
            "tsukiyashiro_kisaki", metalBuilder(MapColor.f_283832_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject saya = BLOCKS.registerMetal(
            "saya", metalBuilder(MapColor.f_283784_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject shoujing = BLOCKS.registerMetal(
            "shoujing", metalBuilder(MapColor.f_283889_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject euthanasia = BLOCKS.registerMetal(
            "euthanasia", metalBuilder(MapColor.f_283913_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject qingfeng = BLOCKS.registerMetal(
            "qingfeng", metalBuilder(MapColor.f_283818_),
            BLOCK_ITEM, ITEM_PROPS
    );

    public static final MetalItemObject morgana = BLOCKS.registerMetal(
            "morgana", metalBuilder(MapColor.f_283889_),
            BLOCK_ITEM, ITEM_PROPS
    );

    /**
     * A metal added after this one must also go into ALL_METALS, or IngotItemColor registers no
     * tint for its items or block.
     */
    public static final MetalItemObject tianjin_zui = BLOCKS.registerMetal(
            "tianjin_zui", metalBuilder(MapColor.f_283889_),
            BLOCK_ITEM, ITEM_PROPS
    );

    /**
     * Built only after every metal field above is assigned; List.of throws NullPointerException on
     * a null element, so moving this declaration above any metal field would fail class
     * initialization. The list holds all thirty metals, and its order is the order in which items
     * and blocks are passed to the color handlers.
     */
    public static final List<MetalItemObject> ALL_METALS = List.of(
            sprb, zeroone, kagome, aosora, atri,
            apeiria, narcissus, ca, steinsgate, azarashi,
            nighttimesheep, oumunnbyou, kisaragikurenai, blacklily, muramasa,
            shochou, izumi_hiyori, nishiki_asumi, qienidian, rewrite,
            badwoman, galaxy_railroad, ciallo, tsukiyashiro_kisaki, saya,
            shoujing, euthanasia, qingfeng, morgana, tianjin_zui
    );

    /**
     * The body is empty: a call only forces class initialization, which runs every registerMetal
     * call above in order, and later calls add nothing because a class initializes once.
     */
    public static void register () {}
}
