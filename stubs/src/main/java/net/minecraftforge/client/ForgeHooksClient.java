// Stand-in for Forge's client hooks: posts the client mod-bus events, keeps what they register, runs JEI.
package net.minecraftforge.client;

import com.mojang.datafixers.util.Either;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

public class ForgeHooksClient {
    /** HUD overlays in drawing order; the vanilla ones draw nothing here. */
    public static final Map<ResourceLocation, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();
    public static final Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> TOOLTIP_FACTORIES = new HashMap<>();
    public static final List<PreparableReloadListener> RELOAD_LISTENERS = new ArrayList<>();

    public static void loadClient(IEventBus modBus) {
        Minecraft mc = Minecraft.m_91087_();
        modBus.post(new RegisterColorHandlersEvent.Block(mc.getBlockColors()));
        modBus.post(new RegisterColorHandlersEvent.Item(mc.getItemColors(), mc.getBlockColors()));
        OVERLAYS.clear();
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) OVERLAYS.put(o.id(), (gui, g, pt, w, h) -> {});
        modBus.post(new RegisterGuiOverlaysEvent(OVERLAYS));
        modBus.post(new RegisterClientTooltipComponentFactoriesEvent(TOOLTIP_FACTORIES));
        modBus.post(new RegisterClientReloadListenersEvent(RELOAD_LISTENERS));
        mc.reloadResourcePacks();
        if (ModList.get().isLoaded("jei")) PluginLoader.load();
    }

    /** Builds a stack's tooltip: posts GatherComponents on the game bus, then makes each line drawable. */
    public static List<ClientTooltipComponent> gatherTooltipComponents(ItemStack stack, List<Component> lines, int screenWidth, int screenHeight) {
        List<Either<Component, TooltipComponent>> elements = new ArrayList<>();
        lines.forEach(l -> elements.add(Either.left(l)));
        var event = new RenderTooltipEvent.GatherComponents(stack, screenWidth, screenHeight, elements, -1);
        if (MinecraftForge.EVENT_BUS.post(event)) return List.of();
        // Each line becomes a component as it stands: this stub never wraps long text, whereas
        // Forge's gatherTooltipComponents splits lines that would run off the screen, using the
        // font, before building the components.
        List<ClientTooltipComponent> out = new ArrayList<>();
        for (var e : event.getTooltipElements())
            out.add(e.map(ClientTextTooltip::new, ClientTooltipComponent::m_169950_));
        return out;
    }
}
