// Stand-in for Minecraft's Block: a block type with its state definition and default state.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.m_61101_(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void m_49959_(BlockState state) { defaultState = state; }

    public final BlockState m_49966_() { return defaultState; }


    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    public String m_7705_() {
        Object id = Registry.of(Registries.BLOCK).m_7981_(this);
        // Rebuilt on every call, and unlike Minecraft a slash in the path stays and an
        // unregistered block gives block.null rather than an unregistered_sadface id.
        return "block." + String.valueOf(id).replace(':', '.');
    }

    public Item m_5456_() { return Item.f_41373_.getOrDefault(this, Items.f_41852_); }

    public String toString() {
        Object id = Registry.of(Registries.BLOCK).m_7981_(this);
        return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}";
    }
}
