// Stand-in for Tinkers' ModifiableArmorItem: an armour piece whose behaviour runs through its modifiers' hooks.
package slimeknights.tconstruct.library.tools.item.armor;

import com.google.common.collect.Multimap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import slimeknights.tconstruct.library.tools.definition.ModifiableArmorMaterial;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.StatsNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class ModifiableArmorItem extends ArmorItem implements IModifiable {
    private final ModifiableArmorMaterial material;

    public ModifiableArmorItem(ModifiableArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
        this.material = material;
    }

    @Override
    public StatsNBT getBaseStats() {
        return material.getBaseStats();
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean selected) {
        ModifiableItem.inventoryTick(stack, level, entity, itemSlot, selected, entity instanceof LivingEntity living && living.m_6844_(m_40402_()) == stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        InteractionResult result = ModifiableItem.use(stack, player, hand);
        return result != InteractionResult.PASS ? new InteractionResultHolder<>(result, stack) : super.m_7203_(level, player, hand);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        ModifiableItem.addTooltip(stack, tooltip, flag);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot equipmentSlot, ItemStack stack) {
        return ModifiableItem.attributes(stack, equipmentSlot, equipmentSlot == m_40402_(), ToolStats.ARMOR, Attributes.f_22284_);
    }

    @Override
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        return ModifiableItem.enchantmentLevel(stack, enchantment, super.getEnchantmentLevel(stack, enchantment));
    }

    @Override
    public Map<Enchantment, Integer> getAllEnchantments(ItemStack stack) {
        return ModifiableItem.allEnchantments(stack, super.getAllEnchantments(stack));
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return ToolStack.from(stack).getStats().getInt(ToolStats.DURABILITY);
    }

    @Override
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        return ModifiableItem.damageTool(stack, amount, entity);
    }
}
