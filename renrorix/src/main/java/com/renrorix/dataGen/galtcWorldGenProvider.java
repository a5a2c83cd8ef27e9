/*
 * Supplies worldgen data for the renrorix namespace: a geode configured feature built from the gal
 * blocks, and a placed feature that decides where it generates. BUILDER pairs each of the two
 * registries with its bootstrap method, and the constructor hands that builder to the Forge
 * datapack provider. The placed feature resolves the configured one through its key, so both must
 * be built by the same builder.
 */
package com.renrorix.dataGen;

import com.renrorix.Register.galtcBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GeodeBlockSettings;
import net.minecraft.world.level.levelgen.GeodeCrackSettings;
import net.minecraft.world.level.levelgen.GeodeLayerSettings;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;

public class galtcWorldGenProvider extends DatapackBuiltinEntriesProvider {
    /**
     * Each registry key is paired with the static method that fills it when the builder runs.
     */
    public static final RegistrySetBuilder BUILDER = new RegistrySetBuilder().m_254916_(Registries.f_256911_, galtcWorldGenProvider::ConfiguredFeatures).m_254916_(Registries.f_256988_, galtcWorldGenProvider::PlacedFeatures);

    public galtcWorldGenProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        // Only entries in the renrorix namespace are written out.
        super(output, lookupProvider, BUILDER, Set.of("renrorix"));
    }

    /**
     * Both keys use the path gal_geode, but they belong to different registries, so they do not
     * collide.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> GAL_GEODE_CONFIGURED =
            ResourceKey.m_135785_(Registries.f_256911_, ResourceLocation.fromNamespaceAndPath("renrorix", "gal_geode"));
    public static final ResourceKey<PlacedFeature> GAL_GEODE_PLACED =
            ResourceKey.m_135785_(Registries.f_256988_, ResourceLocation.fromNamespaceAndPath("renrorix", "gal_geode"));

    public static void ConfiguredFeatures(BootstapContext<ConfiguredFeature<?, ?>> context) {
        context.m_255272_(GAL_GEODE_CONFIGURED, new ConfiguredFeature<>(Feature.f_159728_, galGeodeSettings()));
    }
    /**
     * The block settings list, in order, the filling, the inner layer (GAL_CRYSTAL_BLOCK), the
     * alternate inner layer (BUDDING_GAL_CORE), the middle layer, the outer layer, and then the
     * growth placements.
     */
    private static GeodeConfiguration galGeodeSettings() {
        // Collects 24 states: for each of the six directions, the three bud sizes and GAL_CORE,
        // each set to that direction, so crystals can grow on any side.
        List<BlockState> placements = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            for (Block bud : List.of(galtcBlock.SMALL_GAL_CORE_BUD.get(), galtcBlock.MEDIUM_GAL_CORE_BUD.get(), galtcBlock.LARGE_GAL_CORE_BUD.get())) {
                placements.add(bud.m_49966_().m_61124_(AmethystClusterBlock.f_152006_, direction));
            }
            placements.add(galtcBlock.GAL_CORE.get().m_49966_().m_61124_(AmethystClusterBlock.f_152006_, direction));
        }
        // An inner-wall block becomes BUDDING_GAL_CORE with chance 0.083. Because the next flag is
        // true, placements grow only next to those budding blocks, with chance 0.35 per spot. The
        // thresholds 1.7 to 4.2 size the filling, inner, middle and outer shells.
        return new GeodeConfiguration(new GeodeBlockSettings(BlockStateProvider.m_191382_(Blocks.f_50016_),
                BlockStateProvider.m_191382_(galtcBlock.GAL_CRYSTAL_BLOCK.get()),
                BlockStateProvider.m_191382_(galtcBlock.BUDDING_GAL_CORE.get()),
                BlockStateProvider.m_191382_(Blocks.f_152497_), BlockStateProvider.m_191382_(Blocks.f_152597_),
                placements, BlockTags.f_144287_, BlockTags.f_144289_),
                new GeodeLayerSettings(1.7, 2.2, 3.2, 4.2), new GeodeCrackSettings(0.95, 2.0, 2),
                0.35, 0.083, true,
                UniformInt.m_146622_(4, 6), UniformInt.m_146622_(3, 4), UniformInt.m_146622_(1, 2),
                -16, 16, 0.05, 1);
    }

    /**
     * On average there is one attempt per 144 chunks, at a random column in the chunk, at a
     * uniform height from -58 to 30, and only in biomes that list this feature.
     */
    public static void PlacedFeatures(BootstapContext<PlacedFeature> context) {
        context.m_255272_(GAL_GEODE_PLACED, new PlacedFeature(
                context.m_255420_(Registries.f_256911_).m_255043_(GAL_GEODE_CONFIGURED),
                List.of(RarityFilter.m_191900_(144), InSquarePlacement.m_191715_(),
                        HeightRangePlacement.m_191680_(
                                VerticalAnchor.m_158922_(-58),
                                VerticalAnchor.m_158922_(30)),
                        BiomeFilter.m_191561_())));
    }
}
