/*
 * Registers a JEI plugin under a fixed UID that attaches info pages to three items: the GAL_CORE
 * and BUDDING_GAL_CORE block items and the jiuhu_ingot item. The first two pages pass their text
 * as prose through m_237113_. The ingot's three lines pass dotted jei.renrorix keys through
 * m_237115_, so its text comes from those keys rather than from this class. JEI calls getPluginUid
 * and registerRecipes itself, and the class keeps no state.
 */
package com.renrorix.compat.jei;

import com.renrorix.Register.galtcBlock;
import com.renrorix.Register.galtcItem;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * JEI 插件 —— 注册 renrorix 自定义物品/机制的说明信息，方便玩家查询获取方式。
 */
@JeiPlugin
public class Galtc2JeiPlugin implements IModPlugin {

    /**
     * JEI tells plugins apart by this id, so it must stay stable and not clash with another
     * plugin's id.
     */
    private static final ResourceLocation PLUGIN_UID = ResourceLocation.fromNamespaceAndPath("renrorix", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // =========================
        // Gal 晶簇
        // =========================
        registration.addIngredientInfo(
                new ItemStack(galtcBlock.GAL_CORE.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237113_("工作台合成：剧情碎片放四角、涩气碎片放四边 → 1个Gal晶簇"),
                Component.m_237113_("把 Gal 晶簇贴在 Gal 母岩旁边，母岩会慢慢长出新的晶簇"));

        // =========================
        // Gal 母岩
        // =========================
        registration.addIngredientInfo(
                new ItemStack(galtcBlock.BUDDING_GAL_CORE.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237113_("Gal 母岩：对相邻空位随机长出晶芽（小→中→大→Gal晶簇）"),
                Component.m_237113_("自然生成在 Gal 晶洞里（地下 y=-58~30，约每24区块一个）"));

        // =========================
        // 九虎锭
        // =========================
        registration.addIngredientInfo(
                new ItemStack(galtcItem.jiuhu_ingot.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.renrorix.jiuhu_ingot.1"),
                Component.m_237115_("jei.renrorix.jiuhu_ingot.2"),
                Component.m_237115_("jei.renrorix.jiuhu_ingot.3"));
    }
}
