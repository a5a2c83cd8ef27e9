// Stand-in for Minecraft's PackOutput: the folder data generation writes its pack into.
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }


    /** out/&lt;assets|data&gt;/&lt;ns&gt;/&lt;kind&gt;/&lt;path&gt;.json */
    public Path json(PackType type, String kind, ResourceLocation id) {
        return outputFolder.resolve(type.m_10305_()).resolve(id.m_135827_()).resolve(kind).resolve(id.m_135815_() + ".json");
    }
}
