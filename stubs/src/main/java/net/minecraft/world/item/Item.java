// Stand-in for Minecraft's Item: registered by id, with stack size, durability and the hooks items override.
package net.minecraft.world.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    protected final int maxStackSize;
    protected final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    public Item m_5456_() { return this; }

    public ResourceLocation getRegistryName() { return ForgeRegistries.ITEMS.getKey(this); }

    public String m_5524_() {
        ResourceLocation id = getRegistryName();
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public String m_5671_(ItemStack stack) { return m_5524_(); }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }

    public int getMaxStackSize(ItemStack stack) { return maxStackSize; }

    public int getMaxDamage(ItemStack stack) { return maxDamage; }

    public boolean isDamageable(ItemStack stack) { return getMaxDamage(stack) > 0; }

    public int getDamage(ItemStack stack) { return stack.m_41783_() == null ? 0 : stack.m_41783_().m_128451_("Damage"); }

    public void setDamage(ItemStack stack, int damage) { stack.m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) { return amount; }

    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) { return false; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return HashMultimap.create(); }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    /** Forge's default reads the stack's own tag, not an overridden getAllEnchantments. */
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        return tagEnchantments(stack).getOrDefault(enchantment, 0);
    }

    public Map<Enchantment, Integer> getAllEnchantments(ItemStack stack) {
        return tagEnchantments(stack);
    }

    private static Map<Enchantment, Integer> tagEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        for (Tag t : stack.m_41785_()) {
            CompoundTag entry = (CompoundTag) t;
            Enchantment e = Enchantments.byId(new ResourceLocation(entry.m_128461_("id")));
            // Levels are stored exactly as read here, whereas Minecraft clamps each stored lvl to
            // between 0 and 255.
            if (e != null) map.put(e, entry.m_128451_("lvl"));
        }
        return map;
    }

    public int m_8105_(ItemStack stack) { return 0; }

    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int timeLeft) {}

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}


    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public String toString() { ResourceLocation id = getRegistryName(); return id == null ? super.toString() : id.m_135815_(); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        /**
         * This accepts any size even after a durability is set, whereas Minecraft's version throws
         * when the item already has durability.
         */
        public Properties m_41487_(int size) { maxStackSize = size; return this; }

        public Properties m_41503_(int durability) { maxDamage = durability; maxStackSize = 1; return this; }
    }
}
