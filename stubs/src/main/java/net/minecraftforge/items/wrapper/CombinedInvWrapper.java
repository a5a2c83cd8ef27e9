// Stand-in for Forge's CombinedInvWrapper: several item handlers seen as one, slots numbered in order.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class CombinedInvWrapper implements IItemHandlerModifiable {
    protected final IItemHandlerModifiable[] itemHandler;

    public CombinedInvWrapper(IItemHandlerModifiable... itemHandler) {
        this.itemHandler = itemHandler;
    }

    /** The handler holding the slot, and the slot's index inside it. */
    private <R> R at(int slot, java.util.function.BiFunction<IItemHandlerModifiable, Integer, R> action) {
        // Slot counts are read again on every call; Forge fixes them once, when the wrapper is
        // built.
        for (IItemHandlerModifiable handler : itemHandler) {
            if (slot < handler.getSlots()) return action.apply(handler, slot);
            slot -= handler.getSlots();
        }
        // Past the end this throws; Forge answers from an empty handler instead, such as an empty
        // stack.
        throw new IndexOutOfBoundsException("Slot " + slot + " past the end of " + getSlots());
    }

    @Override
    public int getSlots() {
        int total = 0;
        for (IItemHandlerModifiable handler : itemHandler) total += handler.getSlots();
        return total;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return at(slot, IItemHandlerModifiable::getStackInSlot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        at(slot, (h, s) -> {
            h.setStackInSlot(s, stack);
            return null;
        });
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return at(slot, (h, s) -> h.insertItem(s, stack, simulate));
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return at(slot, (h, s) -> h.extractItem(s, amount, simulate));
    }

    @Override
    public int getSlotLimit(int slot) {
        return at(slot, IItemHandlerModifiable::getSlotLimit);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return at(slot, (h, s) -> h.isItemValid(s, stack));
    }
}
