// Stand-in for Minecraft's Inventory: 36 main slots (0-8 hotbar), 4 armour slots and the offhand, indexed in that order.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = empty(36);
    public final List<ItemStack> f_35975_ = empty(4);
    public final List<ItemStack> f_35976_ = empty(1);
    public int f_35977_;
    public final Player f_35978_;
    private final List<List<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);

    public Inventory(Player player) { f_35978_ = player; }

    private static List<ItemStack> empty(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    public int m_6643_() { return 41; }

    public ItemStack m_8020_(int slot) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(count);
        if (stack.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }


    /** Ticks every carried item (Item.inventoryTick) with its index inside its part of the inventory. */
    public void m_36068_() {
        for (List<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                // Passes selected as true only for the held main slot; Minecraft's Inventory.tick
                // passes index equals selected in the armour and offhand lists too.
                if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, f_35978_.m_9236_(), f_35978_, i, list == f_35974_ && i == f_35977_);
            }
    }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }


    /** Merges into matching stacks, then fills the first empty main slot; what does not fit stays in the stack. */
    public boolean m_36054_(ItemStack stack) {
        // Does not try the selected slot and offhand first as Minecraft does, so a matching held
        // stack may fill after earlier main slots.
        if (stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }

    /** Adds the stack to the inventory, dropping what does not fit at the player's feet. */
    public void m_150079_(ItemStack stack) {
        if (!m_36054_(stack) && !stack.m_41619_()) f_35978_.m_19983_(stack.m_41777_());
    }

    /**
     * Ignores the source, while Minecraft leaves fire-resistant armour unworn by fire damage.
     */
    public void m_150072_(DamageSource source, float amount, int[] slots) {
        if (amount <= 0) return;
        int damage = (int) Math.max(1.0F, amount / 4.0F);
        for (int i : slots) {
            ItemStack stack = f_35975_.get(i);
            if (stack.m_41720_() instanceof ArmorItem armor) {
                EquipmentSlot slot = armor.m_40402_();
                stack.m_41622_(damage, f_35978_, p -> p.m_21166_(slot));
            }
        }
    }
}
