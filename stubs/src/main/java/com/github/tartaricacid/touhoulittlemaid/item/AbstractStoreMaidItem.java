// Stand-in for Touhou Little Maid's AbstractStoreMaidItem: an item that holds a stored maid's data under "MaidInfo".
package com.github.tartaricacid.touhoulittlemaid.item;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractStoreMaidItem extends Item {
    public static final String MAID_INFO = "MaidInfo";

    public AbstractStoreMaidItem(Item.Properties properties) {
        super(properties);
    }

    public static boolean hasMaidData(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128441_(MAID_INFO);
    }

    public static CompoundTag getMaidData(ItemStack stack) {
        return hasMaidData(stack) ? stack.m_41783_().m_128469_(MAID_INFO) : new CompoundTag();
    }

    public static void setMaidData(ItemStack stack, CompoundTag data) {
        stack.m_41784_().m_128365_(MAID_INFO, data);
    }

    /** Stores the maid into the stack (her data) and removes her from the level. */
    public static void storeMaid(ItemStack stack, EntityMaid maid) {
        setMaidData(stack, maid.writeMaidData(new CompoundTag()));
        maid.m_146870_();
    }
}
