// Stand-in for Forge's FMLCommonSetupEvent: posted on the mod bus after registration, on both dists.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
