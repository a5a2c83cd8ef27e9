// Stand-in for Minecraft's client: the one client instance with its player, level, font, colours and buffers.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public Player f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public boolean paused;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final TextureManager textureManager = new TextureManager();
    private final ItemColors itemColors = new ItemColors();
    private final BlockColors blockColors = new BlockColors();
    private ResourceManager resourceManager = new ResourceManager(PackType.CLIENT_RESOURCES);

    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public boolean m_91104_() { return paused; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public TextureManager m_91097_() { return textureManager; }

    public ItemColors getItemColors() { return itemColors; }

    public BlockColors getBlockColors() { return blockColors; }


    /** One client tick, between Forge's ClientTickEvent START and END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Leaves the world: Forge's LoggingOut for the player, then player and level are dropped. */
    public void disconnect() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91074_ = null;
        f_91073_ = null;
    }

    /** Re-reads the client resources from the classpath and runs every client reload listener. */
    public void reloadResourcePacks() {
        resourceManager = new ResourceManager(PackType.CLIENT_RESOURCES);
        ForgeHooksClient.RELOAD_LISTENERS.forEach(l -> l.reload(resourceManager));
    }
}
