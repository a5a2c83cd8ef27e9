// Stand-in for Forge's mod loader (stand-in API): loads the mods on the classpath as Forge does, for the example and the tests.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;

/**
 * load(dist, gameDir, outsideMods...) starts the game side of every present mod; runData(gameDir, out, outsideMods...)
 * runs data generation instead. The game state is global, so a JVM loads once: a repeated call with the same
 * arguments does nothing, one with other arguments fails.
 */
public final class ModLoader {
    /** Mods that are always present besides those declared in mods.toml files. */
    public static final List<String> ALWAYS_PRESENT = List.of("minecraft", "forge", "tconstruct", "mantle");
    /** The mod event bus (one for all mods). */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static String loadedAs;

    private ModLoader() {
    }

    public static synchronized ModList load(Dist dist, Path gameDir, String... outsideMods) {
        if (!begin("load " + dist, dist, gameDir, outsideMods)) return ModList.get();
        // Only common setup and, on a client, client setup are posted; Forge also posts the
        // inter-mod comms events, FMLLoadCompleteEvent and, on a dedicated server,
        // FMLDedicatedServerSetupEvent, none of which fire here.
        MOD_BUS.post(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            MOD_BUS.post(new FMLClientSetupEvent());
            ForgeHooksClient.loadClient(MOD_BUS);
        }
        return ModList.get();
    }

    public static synchronized void runData(Path gameDir, Path out, String... outsideMods) throws IOException {
        if (!begin("data " + out.toAbsolutePath(), Dist.CLIENT, gameDir, outsideMods)) return;
        DataGenerator generator = new DataGenerator(out);
        MOD_BUS.post(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(new HolderLookup.Provider() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            public <T> HolderLookup<T> m_255025_(ResourceKey<?> registryKey) {
                return Registry.of((ResourceKey) registryKey);
            }
        })));
        generator.run();
    }

    private static boolean begin(String mode, Dist dist, Path gameDir, String[] outsideMods) {
        String as = mode + " in " + gameDir.toAbsolutePath().normalize() + " with " + new TreeSet<>(List.of(outsideMods));
        if (as.equals(loadedAs)) return false;
        if (loadedAs != null) throw new IllegalStateException("This JVM already loaded the game (" + loadedAs + "); cannot " + as);
        loadedAs = as;
        FMLEnvironment.dist = dist;
        FMLPaths.loadAbsolutePaths(gameDir);

        Map<String, List<Config>> declared = readModsTomls();
        Set<String> present = new LinkedHashSet<>(ALWAYS_PRESENT);
        present.addAll(List.of(outsideMods));
        present.addAll(declared.keySet());
        declared.forEach((id, deps) -> {
            for (Config dep : deps) {
                String needed = dep.get("modId");
                // Only presence is checked and versionRange is ignored, unlike Forge, which also
                // fails a mandatory dependency whose version is out of range.
                boolean mandatory = Boolean.TRUE.equals(dep.get("mandatory")) || "required".equals(dep.get("type"));
                if (mandatory && !present.contains(needed))
                    throw new IllegalStateException("Mod " + id + " requires " + needed + ", which is not present");
            }
        });
        ModList.get().setLoaded(present);

        // the game registries come first, so they are filled in their usual order; then the vanilla entries, as the game's bootstrap does
        Objects.requireNonNull(ForgeRegistries.ITEMS);
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, MobEffects.class, Attributes.class, EntityType.class)) {
            try {
                Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        List<Class<?>> subscribers = ModList.get().findAnnotated(Mod.EventBusSubscriber.class);
        List<Class<?>> modClasses = new ArrayList<>(ModList.get().findAnnotated(Mod.class));
        modClasses.removeIf(c -> !present.contains(c.getAnnotation(Mod.class).value()));
        // outside mods' stand-ins first, then the mods.toml mods in their declared order
        List<String> order = new ArrayList<>(declared.keySet());
        // Forge orders mods by their dependency ordering; here the order is mods.toml discovery
        // order, and an id in no mods.toml gets indexOf -1, so it comes first, with ties sorted by
        // id: declared [b, a] plus outside mod z gives z, b, a.
        modClasses.sort(Comparator.comparing((Class<?> c) -> order.indexOf(c.getAnnotation(Mod.class).value()))
                .thenComparing(c -> c.getAnnotation(Mod.class).value()));
        for (Class<?> modClass : modClasses) construct(modClass, dist, subscribers);

        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Server configs are also loaded here from the config folder, unlike Forge, which
            // loads them per world when a server starts; client configs load only on a client, as
            // in Forge.
            if (config.getType() != ModConfig.Type.CLIENT || dist.isClient())
                config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
        }
        for (int i = 0; i < Registry.all().size(); i++) MOD_BUS.post(new RegisterEvent(Registry.all().get(i)));
        return true;
    }

    private static void construct(Class<?> modClass, Dist dist, List<Class<?>> subscribers) {
        String id = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().activeNamespace = id;
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructors()[0];
            ctor.setAccessible(true);
            ctor.newInstance(ctor.getParameterCount() == 1 ? new Object[]{MOD_BUS} : new Object[0]);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to create mod instance. ModID: " + id, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create mod instance. ModID: " + id, e);
        }
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            String owner = sub.modid().isEmpty() ? ModList.get().roots.getOrDefault(ModList.rootOf(type), "") : sub.modid();
            if (!owner.equals(id) || !List.of(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
        }
        ModLoadingContext.get().activeNamespace = "minecraft";
    }

    /** Mod id -> its [[dependencies.id]] entries, from every META-INF/mods.toml on the classpath. */
    private static Map<String, List<Config>> readModsTomls() {
        Map<String, List<Config>> mods = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Config toml;
                try (InputStream in = url.openStream()) {
                    toml = TomlFormat.instance().createParser().parse(in);
                }
                String root = url.toString().substring(0, url.toString().length() - "META-INF/mods.toml".length());
                if (root.startsWith("jar:")) root = root.substring(4, root.length() - 2);
                List<Config> declared = toml.get("mods");
                ModList.get().roots.putIfAbsent(ModList.toPath(new URL(root)), declared.get(0).get("modId"));
                for (Config mod : declared) {
                    String id = mod.get("modId");
                    mods.put(id, toml.getOrElse(List.of("dependencies", id), List.of()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }
}
