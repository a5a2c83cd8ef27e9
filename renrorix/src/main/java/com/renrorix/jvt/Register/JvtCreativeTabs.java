package com.renrorix.jvt.Register;

import com.renrorix.jvt.Jvt;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import slimeknights.mantle.registration.object.MetalItemObject;

public class JvtCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister
            .create(Registries.f_279569_, Jvt.MODID);

    /**
     * The tab id is renrorix:jvt. The icon and the contents are lambdas, so the metal items are
     * looked up when the tab is built or shown, not when this class loads.
     */
    public static final RegistryObject<CreativeModeTab> JVT_TAB = CREATIVE_TABS.register("jvt",
            () -> CreativeModeTab.
                    builder()
                    .m_257941_(Component.m_237115_("itemGroup.jvt"))
                    .m_257737_(() -> new ItemStack
                            (JvtMetal.ancient_second_rounder.getIngot()))
                    .m_257501_((itemDisplayParameters, output) -> {
                        // Each metal adds three entries in ALL_METALS order: ingot, block, nugget.
                        // Three metals give nine items.
                        for (MetalItemObject metal : JvtMetal.ALL_METALS) {
                            output.m_246326_(metal.getIngot());
                            output.m_246326_(metal.get());
                            output.m_246326_(metal.getNugget());
                        }
                    })
                    .m_257652_());

    public static void register() {
    }

}
