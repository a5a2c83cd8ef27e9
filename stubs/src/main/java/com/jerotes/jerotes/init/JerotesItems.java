// Stand-in for Jerotes' item registry: the flawless magic scroll.
package com.jerotes.jerotes.init;

import com.jerotes.jerotes.Jerotes;
import com.jerotes.jerotes.item.FlawlessMagicScroll;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class JerotesItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Jerotes.MODID);

    public static final RegistryObject<Item> FLAWLESS_MAGIC_SCROLL = ITEMS.register("flawless_magic_scroll",
            () -> new FlawlessMagicScroll(new Item.Properties()));

    private JerotesItems() {}
}
