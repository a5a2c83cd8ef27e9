// Stand-in for Minecraft's Blocks: the vanilla blocks renrorix uses, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(Properties.m_284310_().m_280170_().m_60910_()));
    /**
     * Minecraft also gives stone a stone map colour and the bass-drum instrument; here both stay
     * at the Properties defaults.
     */
    public static final Block f_50069_ = reg("stone", new Block(Properties.m_284310_().m_60999_().m_60913_(1.5F, 6)));
    public static final Block f_50075_ = reg("iron_block", new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_)
            .m_280658_(NoteBlockInstrument.IRON_XYLOPHONE).m_60999_().m_60913_(5, 6).m_60918_(SoundType.f_56743_)));
    public static final Block f_49990_ = reg("water", new LiquidBlock(() -> Fluids.f_76193_, Properties.m_284310_()
            .m_280170_().m_60910_().m_60978_(100).m_278166_(PushReaction.DESTROY)));
    public static final Block f_152497_ = reg("calcite", new Block(Properties.m_284310_().m_60999_().m_60978_(0.75F)));
    public static final Block f_152597_ = reg("smooth_basalt", new Block(Properties.m_284310_().m_60999_().m_60913_(1.25F, 4.2F)));

    private static Block reg(String name, Block block) {
        Registry.of(Registries.BLOCK).register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
