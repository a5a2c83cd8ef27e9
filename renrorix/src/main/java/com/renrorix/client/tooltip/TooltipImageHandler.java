/*
 * Adds a configured image to item tooltips on the client: for each gathered tooltip it asks the
 * registry for the stack's entry and inserts that entry's component as a right-side element.
 */
package com.renrorix.client.tooltip;

import com.mojang.datafixers.util.Either;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 把提示框图片组件按配置插到悬浮信息的最上方或最下方。
 */
@Mod.EventBusSubscriber(modid = "renrorix", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TooltipImageHandler {

    private TooltipImageHandler() {
    }

    @SubscribeEvent
    public static void onGatherTooltipComponents(RenderTooltipEvent.GatherComponents event) {
        TooltipImageRegistry.Entry entry = TooltipImageRegistry.get(event.getItemStack());
        if (entry == null) return;
        // Index 0 places the image before every other tooltip element; size() appends it after all
        // of them.
        int index = entry.top() ? 0 : event.getTooltipElements().size();
        event.getTooltipElements().add(index, Either.right(entry.component()));
    }
}
