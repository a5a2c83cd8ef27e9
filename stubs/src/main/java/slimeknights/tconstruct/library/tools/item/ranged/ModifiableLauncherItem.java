// Stand-in for Tinkers' ModifiableLauncherItem: a bow whose arrows carry the tool's modifiers (PROJECTILE_LAUNCH, PROJECTILE_HIT).
package slimeknights.tconstruct.library.tools.item.ranged;

import com.google.common.collect.Multimap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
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
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.capability.PersistentDataCapability;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.StatsNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/**
 * Unlike Tinkers' Construct, where ModifiableLauncherItem is abstract and its bow and crossbow
 * subclasses do the firing, this stub is a concrete class that draws and fires arrows itself.
 */
public class ModifiableLauncherItem extends ProjectileWeaponItem implements IModifiable {
    public static final int DRAW_DURATION = 72000;
    private final StatsNBT baseStats;

    public ModifiableLauncherItem(Item.Properties properties, StatsNBT baseStats) {
        super(properties);
        this.baseStats = baseStats;
    }

    /** Yaw offset of the first of count projectiles fired in a fan 10 degrees apart. */
    public static float getAngleStart(int count) {
        return -5f * (count - 1);
    }

    @Override
    public StatsNBT getBaseStats() {
        return baseStats;
    }

    @Override
    public Predicate<ItemStack> m_6437_() {
        return stack -> stack.m_41720_() instanceof ArrowItem;
    }

    @Override
    public int m_6615_() {
        return 15;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        ModifiableItem.inventoryTick(stack, level, entity, slot, selected, entity instanceof LivingEntity living && (selected || living.m_21206_() == stack));
    }

    /** Modifier interactions first; otherwise start drawing when there is ammo (or in creative). */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        InteractionResult result = ModifiableItem.use(stack, player, hand);
        if (result != InteractionResult.PASS) {
            return new InteractionResultHolder<>(result, stack);
        }
        if (ToolStack.from(stack).isBroken() || player.m_6298_(stack).m_41619_() && !player.m_150110_().f_35937_) {
            return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
        }
        player.m_6672_(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return ModifiableItem.useDuration(stack, DRAW_DURATION);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    /** Release: a modifier's use ends, or an arrow is fired with power from the draw time and the tool's stats. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        if (ModifiableItem.stopUsing(stack, living, timeLeft)) {
            return;
        }
        ToolStack tool = ToolStack.from(stack);
        boolean creative = living instanceof Player player && player.m_150110_().f_35937_;
        ItemStack ammo = living.m_6298_(stack);
        if (tool.isBroken() || ammo.m_41619_() && living instanceof Player && !creative) {
            return;
        }
        if (ammo.m_41619_()) {
            ammo = new ItemStack(Items.f_42412_);
        }
        float time = (DRAW_DURATION - timeLeft) * tool.getStats().get(ToolStats.DRAW_SPEED) / 20f;
        float power = Math.min(1, (time * time + time * 2) / 3);
        if (power < 0.1f) {
            return;
        }
        if (!level.m_5776_()) {
            ArrowItem arrowItem = ammo.m_41720_() instanceof ArrowItem a ? a : (ArrowItem) Items.f_42412_;
            AbstractArrow arrow = arrowItem.m_6394_(level, ammo, living);
            arrow.m_37251_(living, living.m_146909_(), living.m_146908_(), 0, power * 3 * tool.getStats().get(ToolStats.VELOCITY), 1);
            arrow.m_36781_(tool.getStats().get(ToolStats.PROJECTILE_DAMAGE));
            arrow.m_36762_(power == 1);
            if (creative) {
                arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            }
            arrow.getCapability(EntityModifierCapability.CAPABILITY).ifPresent(cap -> cap.setModifiers(tool.getModifiers()));
            ModDataNBT persistentData = arrow.getCapability(PersistentDataCapability.CAPABILITY).orElse(new ModDataNBT());
            for (ModifierEntry entry : tool.getModifierList()) {
                for (ProjectileLaunchModifierHook hook : entry.getHooks(ModifierHooks.PROJECTILE_LAUNCH)) {
                    hook.onProjectileLaunch(tool, entry, living, ammo, arrow, arrow, persistentData, true);
                }
            }
            level.m_7967_(arrow);
            ToolDamageUtil.damage(tool, 1, living, stack);
        }
        if (!creative) {
            ammo.m_41774_(1);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        ModifiableItem.addTooltip(stack, tooltip, flag);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return ModifiableItem.attributes(stack, slot, false, ToolStats.ATTACK_DAMAGE, Attributes.f_22281_);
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
