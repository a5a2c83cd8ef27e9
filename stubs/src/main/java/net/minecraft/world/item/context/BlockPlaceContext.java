// Stand-in for Minecraft's BlockPlaceContext: who places which stack where, for Block.getStateForPlacement.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction face;

    /**
     * This keeps its arguments but offers no getters, unlike Minecraft's class, which extends
     * UseOnContext.
     */
    public BlockPlaceContext(Level level, Player player, ItemStack stack, BlockPos pos, Direction face) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.face = face;
    }





}
