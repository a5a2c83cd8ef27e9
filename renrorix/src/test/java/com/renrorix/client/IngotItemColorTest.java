/*
 * Checks the client colour handlers for the metal content. Metal ingots, nuggets, storage blocks
 * and the kaleidoscope item are coloured on tint layer 0, and other layers return white. The jiuhu
 * ingot gets -1 from the item handler, and a placed metal block is tinted in the same way through
 * the block colour handler.
 */
package com.renrorix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renrorix.Register.galtcItem;
import com.renrorix.Register.galtcMetal;
import com.renrorix.TestGame;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class IngotItemColorTest {
    @Test
    void metalItemsAndPlacedBlocksAreTintedOnLayerZeroByTheirMetal() {
        TestGame.start();
        var items = Minecraft.m_91087_().getItemColors();
        assertEquals(0xFF00BFFF, items.getColor(new ItemStack(galtcMetal.sprb.getIngot()), 0));
        assertEquals(0xFFA08E5F, items.getColor(new ItemStack(galtcMetal.zeroone.getNugget()), 0));
        assertEquals(0xFFF8F8FF, items.getColor(new ItemStack(galtcMetal.kagome.get()), 0));
        assertEquals(0xFF214E66, items.getColor(new ItemStack(galtcItem.kaleidoscope.get()), 0));
        // Other layers stay white, and items outside the metals get no colour handler.
        assertEquals(0xFFFFFFFF, items.getColor(new ItemStack(galtcMetal.sprb.getIngot()), 1));
        assertEquals(-1, items.getColor(new ItemStack(galtcItem.jiuhu_ingot.get()), 0));

        BlockPos pos = new BlockPos(0, 64, 0);
        // The block is placed in the level so the block handler can be asked with a real level and
        // position.
        TestGame.level.m_46597_(pos, galtcMetal.aosora.get().m_49966_());
        BlockState placed = TestGame.level.m_8055_(pos);
        var blocks = Minecraft.m_91087_().getBlockColors();
        assertEquals(0xFF0FFCFE, blocks.getColor(placed, TestGame.level, pos, 0));
        assertEquals(0xFFFFFFFF, blocks.getColor(placed, TestGame.level, pos, 1));
    }
}
