// Stand-in for Minecraft's PreparableReloadListener: something that re-reads resources on reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
