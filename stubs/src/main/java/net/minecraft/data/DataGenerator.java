// Stand-in for Minecraft's DataGenerator: collects providers and runs them, in order, into one output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataGenerator.class);
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) { packOutput = new PackOutput(outputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }


    /**
     * Has no hash cache, unlike Minecraft's DataGenerator, which skips rewriting files whose
     * content is unchanged.
     */
    public void run() throws IOException {
        for (DataProvider provider : providers) {
            LOGGER.info("Running data provider {}", provider.getName());
            provider.run();
        }
    }
}
