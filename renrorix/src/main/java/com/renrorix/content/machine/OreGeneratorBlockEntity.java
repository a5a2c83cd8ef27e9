/*
 * Runs the ore generator. Each server tick it pulls energy from adjacent blocks, pays a per-tick
 * cost and advances progress. When progress reaches the configured cycle length, it rolls an ore,
 * pays that ore's cost and pushes the item into an inventory above, or drops it there. Energy and
 * progress persist in NBT, and the storage is exposed as a capability that can be filled but not
 * drained.
 */
package com.renrorix.content.machine;

import com.renrorix.Register.galtcBlockEntity;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OreGeneratorBlockEntity extends BlockEntity {
    private final OreGeneratorEnergyStorage energy;
    private final LazyOptional<IEnergyStorage> energyOptional;
    /**
     * Ticks spent in the current cycle, reset on completion and whenever stored energy can't cover
     * one tick.
     */
    private int progress = 0;
    private final Random random = new Random();

    public OreGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(galtcBlockEntity.ORE_GENERATOR.get(), pos, state);
        OreGeneratorConfig config = OreGeneratorConfig.get();
        // Config values are long and are clamped to int. Transfer is four ticks' worth, e.g. 100
        // FE/tick gives 400 FE in per call; a consumer gives none out.
        this.energy = new OreGeneratorEnergyStorage(
                (int) Math.min(config.getEnergyCapacity(), Integer.MAX_VALUE),
                (int) Math.min(config.getEnergyPerTick() * 4L, Integer.MAX_VALUE));
        this.energyOptional = LazyOptional.of(() -> energy);
    }

    public void tickServer() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        OreGeneratorConfig config = OreGeneratorConfig.get();
        pullEnergyFromNeighbors(config);
        long required = config.getEnergyPerTick();
        // With a 100 FE/tick cost, 99 FE stored stops the machine, turns it off and discards the
        // progress so far.
        if (energy.getEnergyStored() < required) {
            setLit(false);
            progress = 0;
            return;
        }
        // Per-tick cost only; the ore itself costs extra when a cycle completes. Taken through
        // setEnergy, as the storage lets nothing be extracted from outside.
        energy.setEnergy((int) (energy.getEnergyStored() - required));
        progress++;
        // Marked every running tick, so energy and progress are saved with the chunk.
        m_6596_();
        setLit(true);
        if (progress >= config.getTicksPerOperation()) {
            // Progress resets before the roll, so a cycle whose ore costs more than what is left
            // ends with no output and nothing more is charged.
            progress = 0;
            ItemStack result = config.rollOre(random);
            if (!result.m_41619_()) {
                long energyNeeded = getRequiredEnergyFor(result, config);
                if (energy.getEnergyStored() >= energyNeeded) {
                    energy.setEnergy((int) (energy.getEnergyStored() - energyNeeded));
                    outputItem(result);
                }
            }
        }
    }

    private void pullEnergyFromNeighbors(OreGeneratorConfig config) {
        if (f_58857_ == null) return;
        int maxReceive = energy.getMaxReceive();
        // Skips the scan when the storage takes nothing per call or is already full.
        if (maxReceive <= 0 || energy.getEnergyStored() >= energy.getMaxEnergyStored()) return;
        for (Direction dir : Direction.values()) {
            BlockPos neighborPos = f_58858_.m_121945_(dir);
            BlockEntity neighbor = f_58857_.m_7702_(neighborPos);
            if (neighbor != null) {
                // Each neighbour is asked on the face touching this block, the opposite of the
                // direction from here.
                neighbor.getCapability(ForgeCapabilities.ENERGY, dir.m_122424_()).ifPresent(source -> {
                    if (source.canExtract()) {
                        // only take what this storage can actually hold
                        int accepted = energy.receiveEnergy(source.extractEnergy(maxReceive, true), true);
                        // Only the amount accepted in the simulation is really extracted, and only
                        // what came out is stored. Each neighbour gets its own limit, so with a
                        // 400 FE transfer, six sources could add up to 2400 FE in one tick.
                        int extracted = source.extractEnergy(accepted, false);
                        energy.receiveEnergy(extracted, false);
                        if (extracted > 0) m_6596_();
                    }
                });
            }
        }
    }

    private long getRequiredEnergyFor(ItemStack stack, OreGeneratorConfig config) {
        for (OreGeneratorConfig.OreEntry entry : config.getOres()) {
            // The first entry for the rolled item sets the cost; items with no entry cost a fixed
            // 50000 FE.
            if (entry.getItem() == stack.m_41720_()) return entry.getEnergyPerOperation();
        }
        return 50000L;
    }

    private void outputItem(ItemStack stack) {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        BlockPos above = f_58858_.m_7494_();
        BlockEntity aboveBe = f_58857_.m_7702_(above);
        if (aboveBe != null) {
            aboveBe.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).ifPresent(handler -> {
                // Each slot gets a copy of what is left and the stack shrinks to the remainder: 64
                // into a slot taking 40 leaves 24 for the next slot. The loop stops once nothing
                // remains.
                for (int i = 0; i < handler.getSlots(); i++) {
                    ItemStack remaining = handler.insertItem(i, stack.m_41777_(), false);
                    if (remaining.m_41619_()) { stack.m_41764_(0); break; }
                    else stack.m_41764_(remaining.m_41613_());
                }
            });
        }
        // Whatever the inventory above didn't take, or everything when none exists, drops at the
        // centre of the block above.
        if (!stack.m_41619_() && f_58857_ instanceof ServerLevel serverLevel) {
            Containers.m_18992_(serverLevel, above.m_123341_() + 0.5, above.m_123342_() + 0.5, above.m_123343_() + 0.5, stack);
        }
    }

    private void setLit(boolean lit) {
        if (f_58857_ == null) return;
        BlockState state = f_58857_.m_8055_(f_58858_);
        // Writes only on a real change, so a running machine doesn't send a block update every
        // tick; flag 3 notifies neighbours and clients.
        if (state.m_61138_(OreGeneratorBlock.LIT) && state.m_61143_(OreGeneratorBlock.LIT) != lit) {
            f_58857_.m_7731_(f_58858_, state.m_61124_(OreGeneratorBlock.LIT, lit), 3);
        }
    }

    public int getProgress() { return progress; }
    public int getEnergyStored() { return energy.getEnergyStored(); }
    public int getMaxEnergy() { return energy.getMaxEnergyStored(); }
    public int getMaxReceive() { return energy.getMaxReceive(); }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("energy", energy.getEnergyStored());
        tag.m_128405_("progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Missing keys leave current values, which for a fresh entity are zero energy and zero
        // progress.
        if (tag.m_128441_("energy")) energy.setEnergy(tag.m_128451_("energy"));
        if (tag.m_128441_("progress")) progress = tag.m_128451_("progress");
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ENERGY) return energyOptional.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells any holder of the capability that the storage is gone.
        energyOptional.invalidate();
    }

    /**
     * An extract limit of 0 lets outside callers fill the storage but never drain it. setEnergy
     * writes the field directly, past the capacity and transfer limits, so internal costs and NBT
     * loading go through it.
     */
    private static class OreGeneratorEnergyStorage extends EnergyStorage {
        public OreGeneratorEnergyStorage(int cap, int maxTransfer) { super(cap, maxTransfer, 0); }
        public void setEnergy(int energy) { this.energy = energy; }
        public int getMaxReceive() { return this.maxReceive; }
    }
}
