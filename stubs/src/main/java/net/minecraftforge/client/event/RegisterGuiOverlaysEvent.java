// Stand-in for Forge's RegisterGuiOverlaysEvent: places mod HUD overlays (ids in the registering mod's namespace) relative to the others.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<ResourceLocation, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(Map<ResourceLocation, IGuiOverlay> overlays) { this.overlays = overlays; }

    private void insert(int index, String id, IGuiOverlay overlay) {
        List<Map.Entry<ResourceLocation, IGuiOverlay>> list = new ArrayList<>(overlays.entrySet());
        // Forge names a new overlay with ModLoadingContext's active namespace; this stub first
        // takes the @Mod or EventBusSubscriber modid of the calling class, using the active
        // namespace only when none is found.
        list.add(index, Map.entry(new ResourceLocation(callerModId(), id), overlay));
        overlays.clear();
        list.forEach(e -> overlays.put(e.getKey(), e.getValue()));
    }

    /** The mod id of the registering class (its @Mod or @Mod.EventBusSubscriber, or an enclosing class's). */
    private static String callerModId() {
        Class<?> c = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass)
                .filter(k -> k != RegisterGuiOverlaysEvent.class).findFirst()).orElseThrow();
        for (; c != null; c = c.getEnclosingClass()) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null) return mod.value();
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && !sub.modid().isEmpty()) return sub.modid();
        }
        return ModLoadingContext.get().getActiveNamespace();
    }

    private int indexOf(ResourceLocation other) {
        int i = new ArrayList<>(overlays.keySet()).indexOf(other);
        if (i < 0) throw new IllegalArgumentException("Unknown overlay " + other);
        return i;
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) { insert(indexOf(other) + 1, id, overlay); }



}
