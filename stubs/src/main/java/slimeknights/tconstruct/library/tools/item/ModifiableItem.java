// Stand-in for Tinkers' ModifiableItem: a tool item whose behaviour runs through its modifiers' hooks.
package slimeknights.tconstruct.library.tools.item;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.AttributesModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.behavior.EnchantmentModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.EntityInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.nbt.StatsNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.FloatToolStat;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class ModifiableItem extends Item implements IModifiable {
    private final StatsNBT baseStats;

    public ModifiableItem(Item.Properties properties, StatsNBT baseStats) {
        super(properties);
        this.baseStats = baseStats;
    }

    @Override
    public StatsNBT getBaseStats() {
        return baseStats;
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
        ToolAttackUtil.attackEntity(stack, player, target);
        // Forge cancels vanilla's attack when this returns true, and the stub returns true for
        // every left click. So only ToolAttackUtil's attack runs, with no vanilla sweep, and that
        // attack's result is discarded.
        return true;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        inventoryTick(stack, level, entity, slot, selected, entity instanceof LivingEntity living && (selected || living.m_21206_() == stack));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        return new InteractionResultHolder<>(use(stack, player, hand), stack);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        ToolStack tool = ToolStack.from(stack);
        if (!tool.isBroken()) {
            for (ModifierEntry entry : tool.getModifierList()) {
                for (EntityInteractionModifierHook hook : entry.getHooks(ModifierHooks.ENTITY_INTERACT)) {
                    InteractionResult result = hook.beforeEntityUse(tool, entry, player, target, hand, InteractionSource.RIGHT_CLICK);
                    if (result != InteractionResult.PASS) {
                        return result;
                    }
                }
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return useDuration(stack, 0);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        if (active != null) {
            for (GeneralInteractionModifierHook hook : active.getHooks(ModifierHooks.GENERAL_INTERACT)) {
                return hook.getUseAction(tool, active);
            }
        }
        return UseAnim.NONE;
    }

    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int timeLeft) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        if (active != null) {
            for (GeneralInteractionModifierHook hook : active.getHooks(ModifierHooks.GENERAL_INTERACT)) {
                hook.onUsingTick(tool, active, living, timeLeft);
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        stopUsing(stack, living, timeLeft);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        if (active != null) {
            for (GeneralInteractionModifierHook hook : active.getHooks(ModifierHooks.GENERAL_INTERACT)) {
                hook.onFinishUsing(tool, active, living);
            }
        }
        GeneralInteractionModifierHook.finishUsing(tool);
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        addTooltip(stack, tooltip, flag);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return attributes(stack, slot, slot == EquipmentSlot.MAINHAND, ToolStats.ATTACK_DAMAGE, Attributes.f_22281_);
    }

    @Override
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        return enchantmentLevel(stack, enchantment, super.getEnchantmentLevel(stack, enchantment));
    }

    @Override
    public Map<Enchantment, Integer> getAllEnchantments(ItemStack stack) {
        return allEnchantments(stack, super.getAllEnchantments(stack));
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return ToolStack.from(stack).getStats().getInt(ToolStats.DURABILITY);
    }

    @Override
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        // onBroken is never called here. Vanilla callers use it to broadcast the item's break
        // event.
        return damageTool(stack, amount, entity);
    }

    // The dispatch below is shared with ModifiableArmorItem and ModifiableLauncherItem.

    public static void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected, boolean correctSlot) {
        if (entity instanceof LivingEntity holder) {
            ToolStack tool = ToolStack.from(stack);
            for (ModifierEntry entry : tool.getModifierList()) {
                for (InventoryTickModifierHook hook : entry.getHooks(ModifierHooks.INVENTORY_TICK)) {
                    hook.onInventoryTick(tool, entry, level, holder, slot, selected, correctSlot, stack);
                }
            }
        }
    }

    /** Right click: the first GENERAL_INTERACT hook that does not pass decides. */
    public static InteractionResult use(ItemStack stack, Player player, InteractionHand hand) {
        ToolStack tool = ToolStack.from(stack);
        if (!tool.isBroken()) {
            for (ModifierEntry entry : tool.getModifierList()) {
                for (GeneralInteractionModifierHook hook : entry.getHooks(ModifierHooks.GENERAL_INTERACT)) {
                    InteractionResult result = hook.onToolUse(tool, entry, player, hand, InteractionSource.RIGHT_CLICK);
                    if (result != InteractionResult.PASS) {
                        return result;
                    }
                }
            }
        }
        return InteractionResult.PASS;
    }

    /** How long the modifier being used wants the use to last, or whenIdle when none is being used. */
    public static int useDuration(ItemStack stack, int whenIdle) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        if (active == null) {
            return whenIdle;
        }
        int duration = 0;
        for (GeneralInteractionModifierHook hook : active.getHooks(ModifierHooks.GENERAL_INTERACT)) {
            duration = Math.max(duration, hook.getUseDuration(tool, active));
        }
        return duration;
    }

    /** Release of a use a modifier started; false when no modifier was being used. */
    public static boolean stopUsing(ItemStack stack, LivingEntity living, int timeLeft) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        if (active == null) {
            return false;
        }
        for (GeneralInteractionModifierHook hook : active.getHooks(ModifierHooks.GENERAL_INTERACT)) {
            hook.onStoppedUsing(tool, active, living, timeLeft);
        }
        GeneralInteractionModifierHook.finishUsing(tool);
        return true;
    }

    /** The hooks get the client's player, as Tinkers' tooltips do (none off the client). */
    public static void addTooltip(ItemStack stack, List<Component> tooltip, TooltipFlag flag) {
        ToolStack tool = ToolStack.from(stack);
        Player player = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.m_91087_().f_91074_ : null;
        for (ModifierEntry entry : tool.getModifierList()) {
            tooltip.add(entry.getModifier().getDisplayName());
        }
        for (ModifierEntry entry : tool.getModifierList()) {
            for (TooltipModifierHook hook : entry.getHooks(ModifierHooks.TOOLTIP)) {
                hook.addTooltip(tool, entry, player, tooltip, TooltipKey.NORMAL, flag);
            }
        }
    }

    /** The tool's stat as an attribute in its own slot, then every ATTRIBUTES hook. */
    public static Multimap<Attribute, AttributeModifier> attributes(ItemStack stack, EquipmentSlot slot, boolean ownSlot, FloatToolStat stat, Attribute attribute) {
        Multimap<Attribute, AttributeModifier> map = ArrayListMultimap.create();
        ToolStack tool = ToolStack.from(stack);
        if (tool.isBroken()) {
            return map;
        }
        // Only this one stat becomes an attribute, under a UUID hashed from its name and slot.
        // Vanilla weapons add both attack damage and attack speed under Item's fixed base UUIDs,
        // and this stub adds no attack speed.
        if (ownSlot) {
            UUID uuid = UUID.nameUUIDFromBytes(("tconstruct:" + stat.getName() + "/" + slot).getBytes());
            map.put(attribute, new AttributeModifier(uuid, "tconstruct." + stat.getName(), tool.getStats().get(stat), AttributeModifier.Operation.ADDITION));
        }
        for (ModifierEntry entry : tool.getModifierList()) {
            for (AttributesModifierHook hook : entry.getHooks(ModifierHooks.ATTRIBUTES)) {
                hook.addAttributes(tool, entry, slot, map::put);
            }
        }
        return map;
    }

    /** Vanilla damage to the stack goes through ToolDamageUtil instead; nothing is left for vanilla to apply. */
    public static int damageTool(ItemStack stack, int amount, LivingEntity entity) {
        ToolDamageUtil.damage(ToolStack.from(stack), amount, entity, stack);
        return 0;
    }

    public static int enchantmentLevel(ItemStack stack, Enchantment enchantment, int level) {
        ToolStack tool = ToolStack.from(stack);
        for (ModifierEntry entry : tool.getModifierList()) {
            for (EnchantmentModifierHook hook : entry.getHooks(ModifierHooks.ENCHANTMENTS)) {
                level = hook.updateEnchantmentLevel(tool, entry, enchantment, level);
            }
        }
        return level;
    }

    public static Map<Enchantment, Integer> allEnchantments(ItemStack stack, Map<Enchantment, Integer> vanilla) {
        ToolStack tool = ToolStack.from(stack);
        Map<Enchantment, Integer> map = new LinkedHashMap<>(vanilla);
        for (ModifierEntry entry : tool.getModifierList()) {
            for (EnchantmentModifierHook hook : entry.getHooks(ModifierHooks.ENCHANTMENTS)) {
                hook.updateEnchantments(tool, entry, map);
            }
        }
        return map;
    }
}
