// Stand-in for Minecraft's DataProvider: one generator of pack files, run by the DataGenerator.
package net.minecraft.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public interface DataProvider {
    Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    void run() throws IOException;

    default String getName() { return getClass().getSimpleName(); }

    /**
     * Keeps key order and writes directly; Minecraft's saveStable sorts keys and writes through
     * the hash cache.
     */
    static void save(Path path, JsonElement json) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, GSON.toJson(json) + "\n", StandardCharsets.UTF_8);
    }
}
