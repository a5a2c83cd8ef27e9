// Stand-in for Forge's VanillaGuiOverlay: ids of the vanilla HUD layers, in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /**
     * Fewer layers than Forge's (no air_level); ordering against missing ones throws.
     */
    VIGNETTE("vignette"), HELMET("helmet"), CROSSHAIR("crosshair"), BOSS_EVENT_PROGRESS("boss_event_progress"),
    HOTBAR("hotbar"), PLAYER_HEALTH("player_health"), ARMOR_LEVEL("armor_level"), FOOD_LEVEL("food_level"),
    EXPERIENCE_BAR("experience_bar"), ITEM_NAME("item_name"), CHAT_PANEL("chat_panel"), DEBUG_TEXT("debug_text");

    private final ResourceLocation id;

    VanillaGuiOverlay(String name) { id = new ResourceLocation("minecraft", name); }

    public ResourceLocation id() { return id; }
}
