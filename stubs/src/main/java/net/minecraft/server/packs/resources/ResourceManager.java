// Stand-in for Minecraft's ResourceManager: finds and lists assets/ or data/ files on the classpath.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class ResourceManager {
    private final String root;
    private final ClassLoader loader = ResourceManager.class.getClassLoader();

    public ResourceManager(PackType type) { this.root = type.m_10305_(); }

    public Optional<Resource> m_213713_(ResourceLocation id) {
        URL url = loader.getResource(root + "/" + id.m_135827_() + "/" + id.m_135815_());
        return Optional.ofNullable(url).map(Resource::new);
    }

    /** Every file under root/&lt;namespace&gt;/dir whose id (namespace:dir/...) passes the filter. */
    public Map<ResourceLocation, Resource> m_214159_(String dir, Predicate<ResourceLocation> filter) {
        // When two classpath roots hold the same id, this stub keeps the first root's file
        // (putIfAbsent), whereas the game's resource manager lets higher-priority packs override
        // lower ones.
        Map<ResourceLocation, Resource> found = new TreeMap<>(java.util.Comparator.comparing(ResourceLocation::toString));
        try {
            for (URL base : Collections.list(loader.getResources(root))) {
                Path rootPath = toPath(base.toURI());
                try (Stream<Path> namespaces = Files.list(rootPath)) {
                    for (Path ns : namespaces.toList()) {
                        Path start = ns.resolve(dir);
                        if (!Files.isDirectory(start)) continue;
                        try (Stream<Path> files = Files.walk(start)) {
                            for (Path f : files.filter(Files::isRegularFile).toList()) {
                                String path = ns.relativize(f).toString().replace('\\', '/');
                                ResourceLocation id = new ResourceLocation(ns.getFileName().toString().replace("/", ""), path);
                                if (filter.test(id)) found.putIfAbsent(id, new Resource(f.toUri().toURL()));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static Path toPath(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        FileSystem fs;
        try {
            fs = FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            fs = FileSystems.getFileSystem(uri);
        }
        return fs.provider().getPath(uri);
    }
}
