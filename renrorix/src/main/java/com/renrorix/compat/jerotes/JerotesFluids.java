/*
 * Declares four molten compat fluids on a Mantle FluidDeferredRegister under the renrorix
 * namespace. Each is built by create with the same temperature, viscosity and density, a
 * TConstruct BurningLiquidBlock, a bucket and a flowing form, so they differ only in name and map
 * color. The static fields fill in when the class initializes. register must then attach the
 * deferred register to the mod event bus once, which JerotesCompat.init does only when the Jerotes
 * mod is loaded.
 */
package com.renrorix.compat.jerotes;

import com.renrorix.jvt.Register.JvtFluid;

import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.ForgeFlowingFluid;

import slimeknights.mantle.registration.deferred.FluidDeferredRegister;
import slimeknights.mantle.registration.object.FlowingFluidObject;
import slimeknights.tconstruct.fluids.block.BurningLiquidBlock;

/**
 * J 村 —— 联动流体一览：
 *
 * <ul>
 *   <li>熔融沙耶（molten_saya）</li>
 *   <li>熔融守境（molten_shoujing）</li>
 *   <li>熔融腐姬（molten_euthanasia）</li>
 *   <li>熔融清枫（molten_qingfeng）</li>
 * </ul>
 */
public final class JerotesFluids {

    private static final FluidDeferredRegister FLUIDS = new FluidDeferredRegister("renrorix");

    /* 熔融流体的统一属性 */
    private static final int TEMPERATURE = 1500;
    private static final int VISCOSITY = 1000;
    private static final int DENSITY = 1200;

    public static final FlowingFluidObject<ForgeFlowingFluid> moltenSaya = create("molten_saya", MapColor.f_283784_);
    public static final FlowingFluidObject<ForgeFlowingFluid> moltenShoujing = create("molten_shoujing", MapColor.f_283889_);
    public static final FlowingFluidObject<ForgeFlowingFluid> moltenEuthanasia = create("molten_euthanasia", MapColor.f_283913_);
    public static final FlowingFluidObject<ForgeFlowingFluid> moltenQingfeng = create("molten_qingfeng", MapColor.f_283818_);

    /**
     * Package-private, so only code in this compat package attaches the register.
     */
    static void register(IEventBus modEventBus) {
        FLUIDS.register(modEventBus);
    }

    private static FlowingFluidObject<ForgeFlowingFluid> create(String name, MapColor mapColor) {
        return FLUIDS.register(name)
                .type(JvtFluid.createFluidType(TEMPERATURE, 0, VISCOSITY, DENSITY))
                .block(supplier -> new BurningLiquidBlock(supplier, FluidDeferredRegister.createProperties(mapColor, 0), 10, 2.0f))
                .bucket()
                .flowing();
    }

    private JerotesFluids() {
    }
}
