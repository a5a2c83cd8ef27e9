// Stand-in for Forge's ExistingFileHelper: tells data generators whether a referenced file exists (given folders, classpath, or generated earlier in the run).
package net.minecraftforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class ExistingFileHelper {
    public record ResourceType(PackType packType, String suffix, String prefix) {}

    public static final ResourceType TEXTURE = new ResourceType(PackType.CLIENT_RESOURCES, ".png", "textures");
    public static final ResourceType MODEL = new ResourceType(PackType.CLIENT_RESOURCES, ".json", "models");

    private final Collection<Path> roots;
    private final boolean enable;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(Collection<Path> roots, boolean enable) {
        this.roots = roots;
        this.enable = enable;
    }

    public ExistingFileHelper() { this(List.of(), true); }

    private static String file(ResourceLocation loc, ResourceType type) {
        return type.packType().m_10305_() + "/" + loc.m_135827_() + "/" + type.prefix() + "/" + loc.m_135815_() + type.suffix();
    }

    /** Vanilla's own files (namespace minecraft) always count as present. */
    public boolean exists(ResourceLocation loc, ResourceType type) {
        // Forge checks minecraft files against the vanilla resources, but this stub passes them
        // without looking.
        if (!enable || loc.m_135827_().equals("minecraft")) return true;
        String file = file(loc, type);
        return generated.contains(file) || roots.stream().anyMatch(r -> Files.exists(r.resolve(file)))
                || ExistingFileHelper.class.getClassLoader().getResource(file) != null;
    }

    public void trackGenerated(ResourceLocation loc, ResourceType type) { generated.add(file(loc, type)); }

}
