// Stand-in for Forge's ModList: which mods are present, and the classes carrying an annotation (found by scanning the mod roots).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new LinkedHashSet<>();
    /** Classpath roots scanned for annotations: the stand-ins' root, then each root holding a META-INF/mods.toml. */
    final Map<Path, String> roots = new LinkedHashMap<>();

    private ModList() {
        roots.put(rootOf(ModList.class), "");
    }

    /**
     * INSTANCE exists from class load, so isLoaded is false for every id until ModLoader fills the
     * set; Forge's ModList.get gives null until loading has gathered the mods.
     */
    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    public List<String> getModIds() {
        return List.copyOf(mods);
    }

    void setLoaded(Collection<String> ids) {
        mods.clear();
        mods.addAll(ids);
    }

    static Path rootOf(Class<?> type) {
        return toPath(type.getProtectionDomain().getCodeSource().getLocation());
    }

    static Path toPath(URL url) {
        try {
            return Path.of(url.toURI()).toAbsolutePath().normalize();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(url.toString(), e);
        }
    }

    /** Classes in the scanned roots carrying the annotation, loaded without initialising them. */
    public List<Class<?>> findAnnotated(Class<? extends Annotation> annotation) {
        // Unlike Forge, which reads its scan data, this keeps the class files whose bytes contain
        // the descriptor, e.g. Lnet/minecraftforge/fml/common/Mod; for Mod, then only those for
        // which isAnnotationPresent holds.
        String descriptor = "L" + annotation.getName().replace('.', '/') + ";";
        List<Class<?>> found = new ArrayList<>();
        for (Path root : roots.keySet()) {
            for (String name : classesCarrying(root, descriptor)) {
                try {
                    Class<?> type = Class.forName(name, false, ModList.class.getClassLoader());
                    if (type.isAnnotationPresent(annotation)) found.add(type);
                } catch (ClassNotFoundException | LinkageError e) {
                    throw new IllegalStateException("Cannot load " + name, e);
                }
            }
        }
        return found;
    }

    private static List<String> classesCarrying(Path root, String descriptor) {
        List<String> names = new ArrayList<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        if (mentions(Files.readAllBytes(p), descriptor)) names.add(className(root.relativize(p).toString().replace('\\', '/')));
                    }
                }
            } else {
                try (ZipFile jar = new ZipFile(root.toFile())) {
                    for (var entry : Collections.list(jar.entries())) {
                        if (!entry.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(entry)) {
                            if (mentions(in.readAllBytes(), descriptor)) names.add(className(entry.getName()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        names.removeIf(n -> n.endsWith("module-info") || n.endsWith("package-info"));
        return names;
    }

    private static boolean mentions(byte[] classFile, String descriptor) {
        return new String(classFile, StandardCharsets.ISO_8859_1).contains(descriptor);
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
