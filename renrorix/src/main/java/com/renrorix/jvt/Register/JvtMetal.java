/*
 * Queues three metals on BLOCKS, each giving a block, an ingot and a nugget, all built from
 * galtcMetal's shared builder and item properties and differing only in map colour. ALL_METALS is
 * the list the creative tab walks.
 */
package com.renrorix.jvt.Register;

import com.renrorix.Register.galtcMetal;
import com.renrorix.jvt.Jvt;

import java.util.List;

import net.minecraft.world.level.material.MapColor;

import slimeknights.mantle.registration.deferred.BlockDeferredRegister;
import slimeknights.mantle.registration.object.MetalItemObject;

public final class JvtMetal {

    public static final BlockDeferredRegister BLOCKS = new BlockDeferredRegister(Jvt.MODID);

    public static final MetalItemObject ancient_second_rounder = BLOCKS.registerMetal("ancient_second_rounder",
            galtcMetal.metalBuilder(MapColor.f_283772_), galtcMetal.BLOCK_ITEM, galtcMetal.ITEM_PROPS);
    public static final MetalItemObject fire_apostle = BLOCKS.registerMetal("fire_apostle",
            galtcMetal.metalBuilder(MapColor.f_283750_), galtcMetal.BLOCK_ITEM, galtcMetal.ITEM_PROPS);
    public static final MetalItemObject mountain_realm = BLOCKS.registerMetal("mountain_realm",
            galtcMetal.metalBuilder(MapColor.f_283895_), galtcMetal.BLOCK_ITEM, galtcMetal.ITEM_PROPS);

    /**
     * List.of gives a fixed list, and its order sets the tab order. Any metal left out of it does
     * not appear in the tab.
     */
    public static final List<MetalItemObject> ALL_METALS = List.of(
            ancient_second_rounder,
            fire_apostle,
            mountain_realm);

    private JvtMetal() {
    }

    public static void register() {
    }
}
