// Stand-in for Minecraft's DamageType: a damage kind read from data/<ns>/damage_type/<id>.json.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public record DamageType(String msgId, String scaling, float exhaustion) {
    private static boolean loaded;

    public DamageType(String msgId, float exhaustion) { this(msgId, "when_caused_by_living_non_player", exhaustion); }

    /** Registers every data/<ns>/damage_type/*.json on the classpath (once), as the game does when it loads data packs. */
    public static synchronized void loadAll(Registry<DamageType> registry) {
        if (loaded) return;
        loaded = true;
        new ResourceManager(PackType.SERVER_DATA).m_214159_("damage_type", id -> id.m_135815_().endsWith(".json")).forEach((file, res) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring("damage_type/".length(), path.length() - 5));
            if (registry.containsKey(id)) return;
            try (Reader r = new InputStreamReader(res.m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                // A missing "scaling" falls back to "never" here, whereas the game's codec
                // requires the field.
                registry.register(id, new DamageType(json.get("message_id").getAsString(),
                        json.has("scaling") ? json.get("scaling").getAsString() : "never", json.get("exhaustion").getAsFloat()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
