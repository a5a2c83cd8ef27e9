/*
 * Checks image tooltips configured per item. Gathering an item's tooltip for a 320 by 240 screen
 * yields a TooltipImageComponent alongside the text. The component's size comes from the image and
 * its canvas, it is drawn as a blit with the configured tint, and the shader colour is reset
 * afterwards. A resource reload that meets broken config entries must log each skipped entry to
 * standard error and keep the valid ones.
 */
package com.renrorix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.Register.galtcMetal;
import com.renrorix.TestGame;
import com.renrorix.client.tooltip.TooltipImageComponent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.ForgeHooksClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TooltipImageTest {
    static final ResourceLocation TEXTURE = new ResourceLocation("renrorix", "textures/gui/tooltip_test.png");

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    static List<ClientTooltipComponent> tooltip(Item item) {
        ItemStack stack = new ItemStack(item);
        // Builds the stack's text lines with a null player, then lets Forge add the image
        // components for a 320 by 240 screen.
        return ForgeHooksClient.gatherTooltipComponents(stack, stack.m_41651_(null, TooltipFlag.f_256752_), 320, 240);
    }

    @Test
    void anItemsTooltipShowsItsImageScaledIntoTheCanvasAtTheTop() {
        List<ClientTooltipComponent> lines = tooltip(galtcMetal.sprb.getIngot());
        assertEquals(2, lines.size());
        // 448x256 picks the 224x128 landscape canvas and is shown at half size, smoothed.
        TooltipImageComponent image = assertInstanceOf(TooltipImageComponent.class, lines.get(0));
        Minecraft mc = Minecraft.m_91087_();
        // Width 232 and height 136 are the 224 by 128 canvas plus 4 px on each side. The blit
        // below likewise starts 4 px in from (10, 20), at (14, 24), and ends at (238, 152).
        assertEquals(232, image.m_142069_(mc.f_91062_));
        assertEquals(136, image.m_142103_());

        GuiGraphics graphics = new GuiGraphics();
        image.m_183452_(mc.f_91062_, 10, 20, graphics);
        assertEquals(new GuiGraphics.Draw("blit", TEXTURE.toString(), 14, 24, 238, 152, 0xFFFF0000, false), graphics.draws.get(0));
        // After drawing, the shader colour is back to white, and the texture has blur turned on
        // for the smoothed half-size display.
        assertEquals(0xFFFFFFFF, graphics.shaderColor());
        assertTrue(mc.m_91097_().m_118506_(TEXTURE).blur);
    }

    @Test
    void aGivenWidthKeepsThePresetHeightAndBottomIsTheDefault() {
        List<ClientTooltipComponent> lines = tooltip(galtcMetal.kagome.getIngot());
        TooltipImageComponent image = assertInstanceOf(TooltipImageComponent.class, lines.get(lines.size() - 1));
        // The given width of 100 keeps the preset height of 128 rather than scaling it.
        assertEquals(new TooltipImageComponent(TEXTURE, 100, 128, 100, 57, true, 0xFFFFFFFF), image);
        GuiGraphics graphics = new GuiGraphics();
        image.m_183452_(Minecraft.m_91087_().f_91062_, 0, 0, graphics);
        // The image is drawn starting at y 39 when the component is placed at y 0.
        assertEquals(39, graphics.draws.get(0).y1());
    }

    @Test
    void configsNamingAnUnknownItemOrAMissingTextureAreSkippedWithALogLine() {
        // Standard error is swapped for a buffer only while the reload runs and is restored in
        // finally, so later output is not captured.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Minecraft.m_91087_().reloadResourcePacks();
        } finally {
            System.setErr(err);
        }
        String text = log.toString();
        assertTrue(text.contains("提示框图片配置里的物品不存在：renrorix:no_such_item"), text);
        assertTrue(text.contains("引用的纹理不存在：renrorix:textures/gui/no_such_texture.png"), text);
        // The summary line reports 2 items loaded.
        assertTrue(text.contains("共 2 个物品"), text);
        // zeroone's tooltip has a single component, while kagome still has its tooltip.
        assertEquals(1, tooltip(galtcMetal.zeroone.getIngot()).size());
        assertFalse(tooltip(galtcMetal.kagome.getIngot()).isEmpty());
    }
}
