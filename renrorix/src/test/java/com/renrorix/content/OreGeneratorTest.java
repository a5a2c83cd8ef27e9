/*
 * Runs an ore generator block through server ticks next to hand-built block entities. These offer
 * a full battery through ForgeCapabilities.ENERGY and, in one test, an ItemStackHandler through
 * ForgeCapabilities.ITEM_HANDLER. generator places the block and its battery, tick advances the
 * shared server, and rolled checks an output stack against whatever config get() returns at that
 * moment. Each test uses its own position so that its batteries, inventory and drops stay apart
 * from the other tests'.
 */
package com.renrorix.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renrorix.Register.galtcBlock;
import com.renrorix.TestGame;
import com.renrorix.content.machine.OreGeneratorBlock;
import com.renrorix.content.machine.OreGeneratorBlockEntity;
import com.renrorix.content.machine.OreGeneratorConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.items.ItemStackHandler;

/** The ore generator with the template config (1000 FE per tick, an ore every 100 ticks, 4000 FE pulled per tick). */
class OreGeneratorTest {
    static ServerLevel level;

    @BeforeAll
    static void start() {
        level = TestGame.start();
    }

    /** Another mod's block entity at pos offering one capability on every side (a battery, a chest). */
    static void neighbour(BlockPos pos, Capability<?> cap, Object handler) {
        // The anonymous block entity returns this one handler for the matching capability whatever
        // side is asked, and an empty optional for any other capability.
        LazyOptional<Object> opt = LazyOptional.of(() -> handler);
        level.m_151523_(new BlockEntity(new BlockEntityType<>(null, Set.of(), null), pos, Blocks.f_50016_.m_49966_()) {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> c, Direction side) { return c == cap ? opt.cast() : LazyOptional.empty(); }
        });
    }

    static EnergyStorage battery(int fe) {
        // The capacity, receive and extract limits all equal fe, so the battery could hand over
        // its whole charge in one tick; the generator's own per-tick pull sets the actual rate.
        EnergyStorage battery = new EnergyStorage(fe, fe, fe);
        battery.receiveEnergy(fe, false);
        return battery;
    }

    static OreGeneratorBlockEntity generator(BlockPos pos, int batteryFe) {
        level.m_46597_(pos, galtcBlock.ORE_GENERATOR.get().m_49966_());
        neighbour(pos.m_121945_(Direction.EAST), ForgeCapabilities.ENERGY, battery(batteryFe));
        return (OreGeneratorBlockEntity) level.m_7702_(pos);
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) TestGame.server.tick();
    }

    /** One of the configured ores, in its count range. */
    static boolean rolled(ItemStack ore) {
        // True for any configured entry with the same item and a count inside its inclusive
        // minCount to maxCount range.
        return OreGeneratorConfig.get().getOres().stream().anyMatch(e -> e.getItem() == ore.m_41720_()
                && ore.m_41613_() >= e.getMinCount() && ore.m_41613_() <= e.getMaxCount());
    }

    @Test
    void aPoweredGeneratorPutsARolledOreIntoTheInventoryAboveReportsAndSaves() {
        BlockPos pos = new BlockPos(0, 64, 0);
        OreGeneratorBlockEntity gen = generator(pos, 10_000_000);
        ItemStackHandler chest = new ItemStackHandler(1);
        neighbour(pos.m_7494_(), ForgeCapabilities.ITEM_HANDLER, chest);

        tick(1);
        assertTrue(level.m_8055_(pos).m_61143_(OreGeneratorBlock.LIT));
        assertEquals(1, gen.getProgress());
        // Tick 1 pulls 4000 FE from the battery and spends 1000 on progress, which leaves 3000
        // stored.
        assertEquals(4000 - 1000, gen.getEnergyStored());

        tick(99);
        ItemStack ore = chest.getStackInSlot(0);
        assertTrue(rolled(ore));
        assertEquals(0, gen.getProgress());
        // The ore costs its full energyPerOperation.
        long cost = OreGeneratorConfig.get().getOres().stream().filter(e -> e.getItem() == ore.m_41720_()).findFirst().get().getEnergyPerOperation();
        // Each of the 100 ticks nets 3000 FE, 300000 in all, and finishing the ore subtracts its
        // cost once on top of that.
        assertEquals(100 * 3000 - cost, gen.getEnergyStored());

        // Cleared first so that only marks made during the next seven ticks count.
        level.changed.clear();
        tick(7);
        assertTrue(level.changed.contains(pos), "marked changed while it runs");
        ServerPlayer player = TestGame.player(2, 2);
        level.m_8055_(pos).m_60664_(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        // The stored energy is reported against a capacity of 500000, and progress 7 against the
        // 100 ticks an ore takes.
        assertTrue(player.messages.get(0).getString().contains(gen.getEnergyStored() + " §7/ §e500000"));
        assertTrue(player.messages.get(1).getString().contains("7§7/§b100"));

        // Builds a fresh block entity from the data that gen.m_187481_() gives, so energy and
        // progress must survive that round trip.
        OreGeneratorBlockEntity loaded = (OreGeneratorBlockEntity) BlockEntity.m_155241_(pos, level.m_8055_(pos), gen.m_187481_());
        assertEquals(gen.getEnergyStored(), loaded.getEnergyStored());
        assertEquals(7, loaded.getProgress());
    }

    @Test
    void withoutAnInventoryAboveTheOreIsDroppedThere() {
        BlockPos pos = new BlockPos(-4, 64, 0);
        generator(pos, 10_000_000);
        tick(100);
        // The box reaches 1.5 blocks past the generator's block. That is far enough to catch the
        // one dropped stack and clear of the other tests' generators.
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1.5));
        assertEquals(1, drops.size());
        assertTrue(rolled(drops.get(0).m_32055_()));
    }

    @Test
    void outOfEnergyItStopsAndLosesItsProgress() {
        BlockPos pos = new BlockPos(4, 64, 0);
        // With a 2500 FE battery, tick 1 draws all of it and spends 1000, leaving 1500; tick 2
        // draws nothing and spends 1000, leaving 500.
        OreGeneratorBlockEntity gen = generator(pos, 2500);
        tick(2);
        assertEquals(2, gen.getProgress());
        assertEquals(500, gen.getEnergyStored());
        assertTrue(level.m_8055_(pos).m_61143_(OreGeneratorBlock.LIT));
        tick(1);
        // 500 is below the 1000 a tick needs, so tick 3 spends nothing, drops progress to 0 and
        // turns LIT off.
        assertEquals(0, gen.getProgress());
        assertEquals(500, gen.getEnergyStored());
        assertFalse(level.m_8055_(pos).m_61143_(OreGeneratorBlock.LIT));
    }
}
