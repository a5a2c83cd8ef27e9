package com.renrorix;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * Loads the mod through the FML stand-in, as the example does (once per test JVM), and builds the
 * world that tests act in: a server with its overworld, a stone floor at y = 63, players and tools.
 */
public final class TestGame {
    public static MinecraftServer server;
    public static ServerLevel level;

    private TestGame() {
    }

    /** Loads the mod on the client dist with the named outside mods present, then makes the world. */
    public static ServerLevel start(String... outsideMods) {
        ModLoader.load(Dist.CLIENT, Path.of("run"), outsideMods);
        if (server == null) {
            server = new MinecraftServer();
            level = server.m_129783_();
            for (int x = -8; x <= 8; x++) {
                for (int z = -8; z <= 8; z++) {
                    level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
                }
            }
        }
        return level;
    }

    /** A survival player standing on the floor at (x, 64, z). */
    public static ServerPlayer player(double x, double z) {
        ServerPlayer player = new ServerPlayer(level, "tester");
        player.m_6034_(x, 64, z);
        level.m_7967_(player);
        return player;
    }

    /** A Tinkers tool or armour piece carrying renrorix:<modifier> at the given level. */
    public static ItemStack tool(Item item, String modifier, int modifierLevel) {
        return tool(item, new ModifierId("renrorix", modifier), modifierLevel);
    }

    public static ItemStack tool(Item item, ModifierId modifier, int modifierLevel) {
        ItemStack stack = new ItemStack(item);
        ToolStack.from(stack).addModifier(modifier, modifierLevel);
        return stack;
    }
}
