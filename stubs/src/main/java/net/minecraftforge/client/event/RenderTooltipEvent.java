// Stand-in for Forge's RenderTooltipEvent: tooltip events for one item stack (GatherComponents lets mods edit the lines).
package net.minecraftforge.client.event;

import com.mojang.datafixers.util.Either;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderTooltipEvent extends Event {
    protected final ItemStack itemStack;

    protected RenderTooltipEvent(ItemStack itemStack) { this.itemStack = itemStack; }

    public ItemStack getItemStack() { return itemStack; }

    @Cancelable
    public static class GatherComponents extends RenderTooltipEvent {
        /**
         * The screen size and maxWidth are stored here without the getters and the setMaxWidth
         * that Forge's event offers.
         */
        private final int screenWidth, screenHeight;
        private final List<Either<Component, TooltipComponent>> elements;
        private int maxWidth;

        public GatherComponents(ItemStack stack, int screenWidth, int screenHeight, List<Either<Component, TooltipComponent>> elements, int maxWidth) {
            super(stack);
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.elements = elements;
            this.maxWidth = maxWidth;
        }



        public List<Either<Component, TooltipComponent>> getTooltipElements() { return elements; }


    }
}
