/*
 * Starts the game with Jerotes Village and Jerotes and checks the compat side is active. Four
 * renrorix modifiers exist, and each of the four molten fluids has a still form, a flowing form, a
 * bucket and a burning liquid block. All three drivers also report present. A molten saya block is
 * then placed where the player stands, and after one tick the player must be burning and hurt.
 */
package com.renrorix.jerotes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.Renrorix;
import com.renrorix.TestGame;
import com.renrorix.compat.jerotes.JerotesCompat;
import com.renrorix.modifiers.EuthanasiaModifier;
import com.renrorix.modifiers.QingfengModifier;
import com.renrorix.modifiers.SayaModifier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.fluids.block.BurningLiquidBlock;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

class JerotesInitTest {
    @Test
    void withJerotesVillageTheModifiersFluidsAndDriversAreInPlace() {
        TestGame.start("jerotesvillage", "jerotes");
        assertTrue(JerotesCompat.isActive());
        for (String id : new String[] {"scroll_cast", "fire_apostle", "fire_apostle_melee", "fire_apostle_armor"}) {
            assertTrue(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
        for (String fluid : new String[] {"molten_saya", "molten_shoujing", "molten_euthanasia", "molten_qingfeng"}) {
            assertTrue(ForgeRegistries.FLUIDS.containsKey(Renrorix.loc(fluid)), fluid);
            assertTrue(ForgeRegistries.FLUIDS.containsKey(Renrorix.loc("flowing_" + fluid)), fluid);
            assertTrue(ForgeRegistries.ITEMS.containsKey(Renrorix.loc(fluid + "_bucket")), fluid);
            // The block is looked up under the fluid's own name, and a missing entry or any other
            // block class fails the instanceof.
            assertTrue(ForgeRegistries.BLOCKS.getValue(Renrorix.loc(fluid)) instanceof BurningLiquidBlock, fluid);
        }
        assertTrue(SayaModifier.hasSummoner() && EuthanasiaModifier.hasBloodRain() && QingfengModifier.hasSwarm());

        // A player standing in molten saya catches fire and is hurt.
        ServerPlayer player = TestGame.player(0.5, 0.5);
        // The block goes into the cell at x 0, z 0, which holds the player placed at 0.5, 0.5, so
        // one tick inside it is enough.
        TestGame.level.m_46597_(new BlockPos(0, 64, 0), ForgeRegistries.BLOCKS.getValue(Renrorix.loc("molten_saya")).m_49966_());
        TestGame.server.tick();
        assertTrue(player.m_6060_());
        assertTrue(player.m_21223_() < player.m_21233_());
    }
}
