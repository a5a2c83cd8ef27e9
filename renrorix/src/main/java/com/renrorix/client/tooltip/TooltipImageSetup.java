/*
 * Registers, on the mod bus on the client, a tooltip factory for TooltipImageComponent that
 * returns the component itself, because the record is both the data component added to tooltips
 * and its own client renderer.
 */
package com.renrorix.client.tooltip;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 注册 {@link TooltipImageComponent} 的客户端渲染工厂。
 */
@Mod.EventBusSubscriber(modid = "renrorix", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TooltipImageSetup {

    private TooltipImageSetup() {
    }

    @SubscribeEvent
    public static void onRegisterClientTooltipComponentFactories(RegisterClientTooltipComponentFactoriesEvent event) {
        event.register(TooltipImageComponent.class, component -> component);
    }
}
