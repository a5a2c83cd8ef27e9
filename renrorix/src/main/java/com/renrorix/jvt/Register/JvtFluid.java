/*
 * Declares molten fluids, each with its own fluid type, flowing form, burning liquid block and
 * bucket. Every fluid field is built through registerFluid, which turns four numbers into a
 * FluidType via createFluidType and chains the Mantle fluid builder. Each call runs during class
 * initialization and only queues the fluid on FLUIDS, so entries exist in the game only after that
 * register is attached to the mod bus.
 */
package com.renrorix.jvt.Register;

import com.renrorix.jvt.Jvt;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;

import slimeknights.mantle.registration.deferred.FluidDeferredRegister;
import slimeknights.mantle.registration.object.FlowingFluidObject;
import slimeknights.tconstruct.fluids.block.BurningLiquidBlock;

/**
 * Molten fluids under renrorix. They reach the game only when FLUIDS is registered on the mod bus in
 * Jvt.init.
 */
public class JvtFluid {
    /**
     * Shared by every fluid below; a fluid built on a different register would not be attached by
     * Jvt.init.
     */
    public static final FluidDeferredRegister FLUIDS = new FluidDeferredRegister(Jvt.MODID);

    /**
     * Only the four numbers vary between fluids. The flags set every fluid to drown and push
     * entities and allow swimming, but not to create sources, extinguish fire, hydrate farmland or
     * carry boats.
     */
    public static FluidType.Properties createFluidType(int temperature,
                                                       int lightLevel,
                                                       int viscosity,
                                                       int density) {
        return FluidType.Properties.create().temperature(temperature).lightLevel(lightLevel)
                .viscosity(viscosity).density(density)
                .sound(SoundActions.BUCKET_FILL, SoundEvents.f_11783_)
                .sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_11780_)
                .canConvertToSource(false)
                .canDrown(true)
                .canExtinguish(false)
                .canHydrate(false)
                .canPushEntity(true)
                .canSwim(true)
                .supportsBoating(false);
    }

    /**
     * The arguments come in the order temp, viscosity, density, lightLevel but are passed to
     * createFluidType as temperature, lightLevel, viscosity, density. For example,
     * molten_villager_metal passes 1000, 1200, 1500, 0, which gives temperature 1000, viscosity
     * 1200, density 1500 and light level 0.
     */
    private static FlowingFluidObject<ForgeFlowingFluid> registerFluid(
            FluidDeferredRegister register,
            String name,
            int temp,
            int viscosity,
            int density,
            int lightLevel,
            Function<Supplier<? extends FlowingFluid>, LiquidBlock> blockFunction) {
        // The block function receives the fluid supplier, so the block is built against this
        // fluid's source. bucket and flowing then finish the object.
        return register.register(name)
                .type(createFluidType(temp, lightLevel, viscosity, density))
                .block(blockFunction)
                .bucket()
                .flowing();
    }

    /**
     * All eight fluids share viscosity 1200, density 1500, light 0, the same map colour and the
     * same block arguments. They differ only in name and temperature, which runs from 1000 here to
     * 1550 for molten_fire_apostle.
     */
    public static final FlowingFluidObject<ForgeFlowingFluid> molten_villager_metal = registerFluid(FLUIDS,
            "molten_villager_metal", 1000, 1200, 1500, 0,
            (sup) -> new BurningLiquidBlock(sup,
                    FluidDeferredRegister.createProperties(MapColor.f_283906_, 0),
                    10, 2.0f));

    public static final FlowingFluidObject<ForgeFlowingFluid> molten_qoaiku_metal = registerFluid(FLUIDS,
            "molten_qoaiku_metal", 1300, 1200, 1500, 0,
            (sup) -> new BurningLiquidBlock(sup,
                    FluidDeferredRegister.createProperties(MapColor.f_283906_, 0),
                    10, 2.0f));

    public static final FlowingFluidObject<ForgeFlowingFluid> molten_serpon_alloy = registerFluid(FLUIDS,
            "molten_serpon_alloy", 1350, 1200, 1500, 0,
            (sup) -> new BurningLiquidBlock(sup,
                    FluidDeferredRegister.createProperties(MapColor.f_283906_, 0),
                    10, 2.0f));

    public static final FlowingFluidObject<ForgeFlowingFluid> molten_meror = registerFluid(FLUIDS,
            "molten_meror", 1400, 1200, 1500, 0,
            (sup) -> new BurningLiquidBlock(sup,
                    FluidDeferredRegister.createProperties(MapColor.f_283906_, 0),
                    10, 2.0f));

    public static final FlowingFluidObject<ForgeFlowingFluid> molten_refine_meror = registerFluid(FLUIDS,
            "molten_refine_meror", 1500, 1200, 1500, 0,
            (sup) -> new BurningLiquidBlock(sup,
                    FluidDeferredRegister.createProperties(MapColor.f_283906_, 0),
                    10, 2.0f));

    public static final FlowingFluidObject<ForgeFlowingFluid> molten_ancient_second_rounder = registerFluid(FLUIDS,
            "molten_ancient_second_rounder", 1450, 1200, 1500, 0,
            (sup) -> new BurningLiquidBlock(sup,
                    FluidDeferredRegister.createProperties(MapColor.f_283906_, 0),
                    10, 2.0f));

    public static final FlowingFluidObject<ForgeFlowingFluid> molten_fire_apostle = registerFluid(FLUIDS,
            "molten_fire_apostle", 1550, 1200, 1500, 0,
            (sup) -> new BurningLiquidBlock(sup,
                    FluidDeferredRegister.createProperties(MapColor.f_283906_, 0),
                    10, 2.0f));

    public static final FlowingFluidObject<ForgeFlowingFluid> molten_mountain_realm = registerFluid(FLUIDS,
            "molten_mountain_realm", 1500, 1200, 1500, 0,
            (sup) -> new BurningLiquidBlock(sup,
                    FluidDeferredRegister.createProperties(MapColor.f_283906_, 0),
                    10, 2.0f));

    public static void register() {
    }
}
