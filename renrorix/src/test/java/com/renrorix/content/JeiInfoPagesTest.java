/*
 * Checks that after TestGame.start("jei") JEI's PluginLoader has picked up Galtc2JeiPlugin. It
 * also checks that exactly three item-stack info pages were recorded, in a fixed order, each with
 * its expected line count and text.
 */
package com.renrorix.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.renrorix.Register.galtcBlock;
import com.renrorix.Register.galtcItem;
import com.renrorix.TestGame;
import com.renrorix.compat.jei.Galtc2JeiPlugin;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.library.load.PluginLoader;
import mezz.jei.library.load.PluginLoader.IngredientInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

class JeiInfoPagesTest {
    @Test
    void jeiFindsThePluginAndRecordsTheInfoPages() {
        TestGame.start("jei");
        assertTrue(PluginLoader.PLUGINS.stream().anyMatch(p -> p instanceof Galtc2JeiPlugin));
        List<IngredientInfo> pages = PluginLoader.INGREDIENT_INFO;
        // Order matters here: the pages must map to GAL_CORE's and BUDDING_GAL_CORE's values and
        // then to jiuhu_ingot, so a page recorded earlier or later fails this line.
        assertEquals(List.of(galtcBlock.GAL_CORE.get().m_5456_(), galtcBlock.BUDDING_GAL_CORE.get().m_5456_(), galtcItem.jiuhu_ingot.get()),
                pages.stream().map(p -> ((ItemStack) p.ingredient()).m_41720_()).toList());
        assertTrue(pages.stream().allMatch(p -> p.type() == VanillaTypes.ITEM_STACK));
        assertEquals(List.of(2, 2, 3), pages.stream().map(p -> p.lines().size()).toList());
        assertTrue(pages.get(1).lines().get(0).getString().startsWith("Gal 母岩"));
        // The ingot page's three lines come back as bare keys numbered 1 to 3, unlike page 1's
        // first line, which starts with text.
        assertEquals(List.of("jei.renrorix.jiuhu_ingot.1", "jei.renrorix.jiuhu_ingot.2", "jei.renrorix.jiuhu_ingot.3"),
                pages.get(2).lines().stream().map(Component::getString).toList());
    }
}
