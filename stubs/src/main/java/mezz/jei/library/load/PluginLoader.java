// Stand-in for JEI's plugin loading: finds @JeiPlugin classes, calls them and records what they register.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

public class PluginLoader {
    /** One info page: an ingredient and its paragraphs. */
    public record IngredientInfo(Object ingredient, IIngredientType<?> type, List<Component> lines) {}

    public static final List<IModPlugin> PLUGINS = new ArrayList<>();
    public static final List<IngredientInfo> INGREDIENT_INFO = new ArrayList<>();

    public static void load() {
        PLUGINS.clear();
        INGREDIENT_INFO.clear();
        for (Class<?> c : ModList.get().findAnnotated(JeiPlugin.class)) {
            try {
                PLUGINS.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to create JEI plugin " + c.getName(), e);
            }
        }
        IRecipeRegistration recipes = new IRecipeRegistration() {
            public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... lines) {
                INGREDIENT_INFO.add(new IngredientInfo(ingredient, type, List.of(lines)));
            }
        };
        // Only registerRecipes runs here; JEI calls each plugin through many registration steps,
        // such as subtypes and categories, before recipes.
        for (IModPlugin plugin : PLUGINS) plugin.registerRecipes(recipes);
    }
}
