/*
 * Declares the deferred block register for the renrorix namespace and one entry in it, an
 * ObsidianSpikeBlock built from a chain of block properties. Nothing reaches the game until
 * BomdCompat.init attaches BLOCKS to the mod event bus, and init does that only when the other mod
 * is loaded.
 */
package com.renrorix.compat.bomd;

import com.renrorix.content.block.ObsidianSpikeBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * BOMD 联动的方块注册。
 *
 * <p>当前仅 1 个方块：{@code obsidian_spike}（黑曜石尖刺）。
 */
public final class BomdBlocks {

    /**
     * Entries exist only once this register is attached to the mod event bus, which
     * BomdCompat.init does conditionally.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "renrorix");

    /**
     * The supplier runs when the registry fires, not when the class loads, so the block and its
     * properties are built once by the registry.
     */
    public static final RegistryObject<Block> OBSIDIAN_SPIKE = BLOCKS.register("obsidian_spike", () ->
            new ObsidianSpikeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_280574_()
                    .m_60910_()
                    .m_60955_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56742_)
                    .m_278166_(PushReaction.DESTROY)));

    private BomdBlocks() {}
}
