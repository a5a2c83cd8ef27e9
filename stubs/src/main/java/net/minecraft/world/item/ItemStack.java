// Stand-in for Minecraft's ItemStack: an item, a count and an NBT tag holding damage and enchantments.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    public static final ItemStack EMPTY = f_41583_;

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public ItemStack(ItemLike item, int count, CompoundTag tag) {
        this(item, count);
        this.tag = tag == null ? null : tag.m_6426_();
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int n) { count += n; }

    public void m_41774_(int n) { count -= n; }

    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, count);
        ItemStack split = m_41777_();
        split.count = taken;
        count -= taken;
        return split;
    }

    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count, tag); }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41741_() { return m_41720_().getMaxStackSize(this); }

    public boolean m_41782_() { return tag != null; }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public boolean m_41763_() {
        return !m_41619_() && m_41720_().isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    public int m_41776_() { return m_41720_().getMaxDamage(this); }

    public int m_41773_() { return m_41720_().getDamage(this); }

    public void m_41721_(int damage) { m_41720_().setDamage(this, damage); }


    /** Adds damage (each point may be saved by Unbreaking); true when the stack is now broken. */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        if (!m_41763_()) return false;
        int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, this);
        // Armor gets the same save chance as any other item here, and the player argument is never
        // read, so no durability-change trigger fires as in Minecraft.
        for (int i = amount; i > 0 && unbreaking > 0; i--) if (random.m_188503_(unbreaking + 1) > 0) amount--;
        if (amount <= 0) return false;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || entity.m_9236_().f_46443_ || entity instanceof Player p && p.m_150110_().f_35937_) return;
        amount = m_41720_().damageItem(this, amount, entity, onBroken);
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            // No item-broken statistic is awarded here, unlike Minecraft.
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return m_41720_().getAttributeModifiers(slot, this);
    }

    public ListTag m_41785_() { return tag == null ? new ListTag() : tag.m_128437_("Enchantments", 10); }


    public void m_41663_(Enchantment enchantment, int level) {
        if (!m_41784_().m_128425_("Enchantments", 9)) tag.m_128365_("Enchantments", new ListTag());
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(enchantment.getId()));
        // This stores lvl as an int with no narrowing, whereas Minecraft casts the level to byte
        // and writes a short.
        entry.m_128405_("lvl", level);
        tag.m_128437_("Enchantments", 10).add(entry);
    }

    public int getEnchantmentLevel(Enchantment enchantment) { return m_41720_().getEnchantmentLevel(this, enchantment); }

    public Map<Enchantment, Integer> getAllEnchantments() { return m_41720_().getAllEnchantments(this); }

    /** The tooltip: the name, then the item's hover text. */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        // Minecraft's tooltip also lists enchantments, attribute modifiers and, with advanced
        // flags, durability and the item id; none of these lines appear here.
        List<Component> lines = new ArrayList<>(List.of(m_41786_()));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    public Component m_41786_() { return m_41720_().m_7626_(this); }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        // Two empty stacks with different tags compare unequal here, while Minecraft treats any
        // two empty stacks as equal.
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public Item getItem() { return m_41720_(); }
    public int getCount() { return m_41613_(); }
    public boolean isEmpty() { return m_41619_(); }
    public ItemStack copy() { return m_41777_(); }

    public String toString() { return m_41613_() + " " + m_41720_(); }
}
