// Stand-in for Forge's ForgeGui: the HUD that draws the registered overlays in order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.ForgeHooksClient;

public class ForgeGui {
    public final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    public void render(GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        ForgeHooksClient.OVERLAYS.values().forEach(o -> o.render(this, graphics, partialTick, screenWidth, screenHeight));
    }
}
