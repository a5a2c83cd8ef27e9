// Stand-in for Jerotes' FlawlessMagicScroll: an item holding a spell ("Spell", "SpellLevel" NBT) that casts it when used.
package com.jerotes.jerotes.item;

import com.jerotes.jerotes.spell.MagicType;
import com.jerotes.jerotes.spell.SpellListByString;
import com.jerotes.jerotes.spell.SpellRegistry;
import com.jerotes.jerotes.spell.SpellTypeInterface;
import com.jerotes.jerotes.util.Main;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FlawlessMagicScroll extends Item {
    public FlawlessMagicScroll(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41783_();
        SpellTypeInterface type = tag == null ? null : SpellRegistry.getSpellTypeById(tag.m_128461_("Spell"));
        if (type == null || level.m_5776_()) return InteractionResultHolder.m_19098_(stack);
        Entity target = type.getMagicType() == MagicType.SELF ? player : Main.getTargetedEntity(player, 32.0);
        boolean cast = SpellListByString.getSpell(Math.max(1, tag.m_128451_("SpellLevel")), player, target == null ? player : target, type).spellUse();
        return cast ? InteractionResultHolder.m_19090_(stack) : InteractionResultHolder.m_19100_(stack);
    }
}
