/*
 * Adds plain-text JEI info pages to the items of two blocks registered in galtcBlock. JEI finds
 * the class through the @JeiPlugin annotation and identifies it by PLUGIN_UID. In registerRecipes
 * it binds two literal text components to each item stack.
 */
package com.renrorix.compat.jei;

import com.renrorix.Register.galtcBlock;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * JEI 插件：为 Gal 晶簇与 Gal 母岩添加纯文本说明。
 */
@JeiPlugin
public class Galtc2JeiPlugin implements IModPlugin {

    /**
     * Constant id returned by getPluginUid, built from namespace renrorix and path jei_plugin.
     */
    private static final ResourceLocation PLUGIN_UID = ResourceLocation.fromNamespaceAndPath("renrorix", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each addIngredientInfo call ties its literal components to a fresh stack of the block's
        // item, so the registry entries behind the get() calls must exist when JEI calls
        // registerRecipes.
        registration.addIngredientInfo(
                new ItemStack(galtcBlock.GAL_CORE.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237113_("工作台合成：剧情碎片放四角、涩气碎片放四边 → 1个Gal晶簇"),
                Component.m_237113_("把 Gal 晶簇贴在 Gal 母岩旁边，母岩会慢慢长出新的晶簇")
        );
        registration.addIngredientInfo(
                new ItemStack(galtcBlock.BUDDING_GAL_CORE.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237113_("Gal 母岩：对相邻空位随机长出晶芽（小→中→大→Gal晶簇）"),
                Component.m_237113_("自然生成在 Gal 晶洞里（地下 y=-58~30，约每24区块一个）")
        );
    }
}
