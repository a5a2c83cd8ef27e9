package com.renrorix.example;

import net.minecraft.core.Registry;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;

import java.nio.file.Path;

/**
 * Does Forge's part: loads the mods for the client dist with the game dir ./run and prints what was loaded.
 * Arguments: outside mod ids to count as present (e.g. jerotesvillage), or `data <out>` to run data generation.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        if (args.length == 2 && args[0].equals("data")) {
            ModLoader.runData(gameDir, Path.of(args[1]));
            System.out.println("Data generated into " + Path.of(args[1]).toAbsolutePath());
            return;
        }
        ModList mods = ModLoader.load(Dist.CLIENT, gameDir, args);
        System.out.println("Mods: " + mods.getModIds());
        for (Registry<?> registry : Registry.all()) {
            long own = registry.getKeys().stream().filter(id -> id.m_135827_().equals("renrorix")).count();
            if (own > 0) System.out.println(registry.getRegistryKey().m_135782_() + ": " + own + " renrorix entries");
        }
        System.out.println("Config files in " + gameDir.resolve("config").toAbsolutePath());
    }
}
