package com.renrorix.Register;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class galtcItem {
    //首先申明一个新的ITEMS包裹器 用于装各种新物品
    public static final DeferredRegister<Item> ITEMS;
    static {
        // Must stay above the item fields, because static initializers run in source order and
        // every register call below needs ITEMS to be set already. Each item is registered as
        // renrorix:<name>.
        ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "renrorix");
    };
    //物品1,万花筒
    public static final  RegistryObject<Item> kaleidoscope = ITEMS.register("kaleidoscope",()->new Item(new Item.Properties()));
    //物品2 Gal水晶
    public static final RegistryObject<Item> gal_crystal = ITEMS.register("gal_crystal", () -> new Item(new Item.Properties()));
    //物品3-6 四种碎片
    public static final RegistryObject<Item> juqing_fragment = ITEMS.register("juqing_fragment", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> seqi_fragment = ITEMS.register("seqi_fragment", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> feimeng_fragment = ITEMS.register("feimeng_fragment", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> guro_fragment = ITEMS.register("guro_fragment", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> jiuhu_ingot = ITEMS.register("jiuhu_ingot", () -> new Item(new Item.Properties()));

    // 所有物品列表
    public static final List<RegistryObject<Item>> ALL_ITEMS = List.of(
            kaleidoscope,
            gal_crystal,
            juqing_fragment,
            seqi_fragment,
            feimeng_fragment,
            guro_fragment
    );

    /**
     * Calling this only forces the class to load, which runs the static initializers and queues
     * every item above.
     */
    public static void register(){
    }
}
