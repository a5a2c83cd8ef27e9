// Stand-in for Minecraft's tag loading: reads tag JSON from the classpath: data/<ns>/tags/<kind>/<path>.json ("replace", "#other" tags,
// {"id", "required"} entries), merged over all classpath roots, cached per tag. All tag checks go here.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public final class TagFiles {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    private TagFiles() {}

    public static boolean contains(TagKey<?> tag, ResourceLocation id) { return id != null && values(tag).contains(id); }

    public static Set<ResourceLocation> values(TagKey<?> tag) {
        Set<ResourceLocation> v = CACHE.get(tag);
        if (v == null) {
            v = Collections.unmodifiableSet(load(tag, new LinkedHashSet<>()));
            // Cached for the life of the class and never rebuilt, whereas the game reloads tags
            // whenever data packs reload.
            CACHE.put(tag, v);
        }
        return v;
    }


    // tags/blocks, tags/items, tags/entity_types, tags/fluids, tags/game_events; otherwise tags/<registry path>
    public static String directory(TagKey<?> tag) {
        ResourceLocation reg = tag.registry().m_135782_();
        String p = reg.m_135815_();
        if (reg.m_135827_().equals("minecraft")) {
            if (Set.of("block", "item", "entity_type", "fluid", "game_event").contains(p)) return "tags/" + p + "s";
            return "tags/" + p;
        }
        return "tags/" + reg.m_135827_() + "/" + p;
    }

    private static Set<ResourceLocation> load(TagKey<?> tag, Set<TagKey<?>> visiting) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(tag)) return out;
        String file = "data/" + tag.location().m_135827_() + "/" + directory(tag) + "/" + tag.location().m_135815_() + ".json";
        try {
            Enumeration<URL> urls = TagFiles.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                JsonObject json;
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(r).getAsJsonObject();
                }
                if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                for (JsonElement e : json.getAsJsonArray("values")) {
                    // The "required" flag is never read: every entry is added whether or not it
                    // exists, whereas the game rejects a tag with a missing required entry and
                    // drops missing optional ones.
                    String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                    if (id.startsWith("#")) out.addAll(load(new TagKey<>(tag.registry(), new ResourceLocation(id.substring(1))), visiting));
                    else out.add(new ResourceLocation(id));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
