// Stand-in for the Touhou Little Maid mod class: registers the maid and the maid photo, and loads @LittleMaidExtension tasks at common setup.
package com.github.tartaricacid.touhoulittlemaid;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.AbstractStoreMaidItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(TouhouLittleMaid.MOD_ID)
public class TouhouLittleMaid {
    public static final String MOD_ID = "touhou_little_maid";
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final RegistryObject<EntityType<EntityMaid>> MAID = ENTITIES.register("maid",
            () -> EntityType.Builder.<EntityMaid>m_20704_(EntityMaid::new, MobCategory.CREATURE).m_20699_(0.6F, 1.5F).m_20712_("maid"));
    public static final RegistryObject<Item> PHOTO = ITEMS.register("photo", () -> new AbstractStoreMaidItem(new Item.Properties()) {});

    /**
     * Registers only the maid entity type and the photo item, while the real mod puts many more
     * entities, items and other registries on this bus.
     */
    public TouhouLittleMaid() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        ITEMS.register(bus);
        bus.addListener(TouhouLittleMaid::onCommonSetup);
    }

    private static void onCommonSetup(FMLCommonSetupEvent event) {
        List<ILittleMaid> extensions = new ArrayList<>();
        for (Class<?> c : ModList.get().findAnnotated(LittleMaidExtension.class)) {
            try {
                extensions.add((ILittleMaid) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create maid extension " + c.getName(), e);
            }
        }
        TaskManager.init(extensions);
    }
}
