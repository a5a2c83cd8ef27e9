/*
 * Entry point that Forge constructs for the renrorix mod. The constructor attaches every deferred
 * register to the mod event bus, registers both config specs, runs the compat initializers and
 * subscribes to setup and data events. Client-only listeners are added behind a dist check. Later,
 * common setup registers networking and loads the ore generator file, and a data run adds asset
 * and data providers.
 */
package com.renrorix;

import java.util.concurrent.CompletableFuture;

import com.renrorix.Register.galtc2Effects;
import com.renrorix.Register.galtc2Modifier;
import com.renrorix.Register.galtc2Sounds;
import com.renrorix.Register.galtcBlock;
import com.renrorix.Register.galtcBlockEntity;
import com.renrorix.Register.galtcItem;
import com.renrorix.Register.galtcMetal;
import com.renrorix.client.tooltip.TooltipImageRegistry;
import com.renrorix.compat.bomd.BomdCompat;
import com.renrorix.compat.bomd.client.BlazingEyeLaserRenderer;
import com.renrorix.compat.jerotes.JerotesCompat;
import com.renrorix.compat.littlemaid.LittleMaidCompat;
import com.renrorix.compat.meetyourfight.MeetYourFightCompat;
import com.renrorix.compat.relicward.RelicWardCompat;
import com.renrorix.content.machine.OreGeneratorConfig;
import com.renrorix.dataGen.galtcBlockStateProvider;
import com.renrorix.dataGen.galtcBlockTagProvider;
import com.renrorix.dataGen.galtcItemModelProvider;
import com.renrorix.dataGen.galtcLootTableProvider;
import com.renrorix.dataGen.galtcWorldGenProvider;
import com.renrorix.jvt.Jvt;
import com.renrorix.network.Galtc2Network;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod(Renrorix.MODID)
public class Renrorix {
    public static final String MODID = "renrorix";

    public Renrorix() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        galtcItem.ITEMS.register(modBus);
        // Touching galtcBlock here runs its static fields, which add block items to
        // galtcItem.ITEMS after that register is already on the bus. This works because a deferred
        // register accepts entries until its registration event fires.
        galtcMetal.BLOCKS.register(modBus);
        galtcBlock.BLOCKS.register(modBus);
        galtcBlockEntity.BLOCK_ENTITIES.register(modBus);
        galtc2Effects.EFFECTS.register(modBus);
        galtc2Sounds.SOUNDS.register(modBus);
        galtc2Modifier.MODIFIERS.register(modBus);

        // Referencing GaltcConfig runs its static initializer, so both specs are fully built
        // before Forge receives them.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, GaltcConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, GaltcConfig.CLIENT_SPEC);

        // Each compat init checks for its own mod and returns at once when it is absent.
        Jvt.init(modBus);
        JerotesCompat.init(modBus);
        BomdCompat.init(modBus);
        RelicWardCompat.init(modBus);
        MeetYourFightCompat.init(modBus);
        LittleMaidCompat.init(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::gatherData);
        // The nested supplier keeps TooltipImageRegistry and BlazingEyeLaserRenderer from being
        // loaded at all unless the dist is the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            modBus.addListener((RegisterClientReloadListenersEvent event) -> event.registerReloadListener(TooltipImageRegistry.get()));
            if (BomdCompat.isLoaded()) BlazingEyeLaserRenderer.register();
        });
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        Galtc2Network.register();
        Jvt.commonSetup(event);
        // The start test expects config/renrorix/ore_generator.json to exist after this call.
        OreGeneratorConfig.load(FMLPaths.CONFIGDIR.get().toFile());
    }

    /**
     * Runs only when a data generation event is posted. includeClient gates the model providers
     * and includeServer gates the tag, loot table and world gen providers, and the lookup future
     * goes to the providers that need registry access.
     */
    private void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper helper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();
        generator.addProvider(event.includeClient(), new galtcBlockStateProvider(output, helper));
        generator.addProvider(event.includeClient(), new galtcItemModelProvider(output, helper));
        generator.addProvider(event.includeServer(), new galtcBlockTagProvider(output, lookup, helper));
        generator.addProvider(event.includeServer(), new galtcLootTableProvider(output));
        generator.addProvider(event.includeServer(), new galtcWorldGenProvider(output, lookup));
    }

    /**
     * Puts a path into this mod's namespace, e.g. loc("kisaki") gives renrorix:kisaki.
     */
    public static ResourceLocation loc(String path) {
        // fromNamespaceAndPath rejects a path containing characters not allowed in resource
        // locations, so callers must pass a valid path.
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
