/*
 * Reduces damage to a wearer's armor set according to how long each Kisaki piece has been worn,
 * and ties that armor to fire. Server inventory ticks count worn ticks per piece in its persistent
 * data under KEY, and the take-damage hook turns those counts into a multiplier. Forge listeners
 * registered in the constructor handle the rest: an equipment-change listener puts a removed piece
 * back on from the inventory, a death listener resets counts and strips pieces, and a player-tick
 * listener keeps burning players lit. Two static UUID sets, shared by all instances and players,
 * carry state between these listeners.
 */
package com.renrorix.modifiers;

import com.renrorix.Renrorix;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.definition.ModifiableArmorMaterial;
import slimeknights.tconstruct.library.tools.item.armor.ModifiableArmorItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * Kisaki (岐咲): worn armor gains Thorns and a damage reduction that grows with
 * the time it has been worn (4% per day, capped at 80% in total). Fire damage is
 * doubled and ignores that reduction, and a burning wearer keeps burning.
 * Dying to fire resets the worn time and takes the pieces off.
 *
 * <p>Only the first armor slot carrying Kisaki applies the damage change, so it
 * happens once per hit.
 */
public class KisakiModifier extends BaseModifiers {

    public static final ResourceLocation ID = Renrorix.loc("kisaki");
    public static final ResourceLocation KEY = Renrorix.loc("kisaki_data");

    /**
     * Ticks in one counted day; at 4% per 24,000 worn ticks a single piece reaches the 80% cap
     * after 480,000 ticks, which is 20 days.
     */
    private static final long DAY_TICKS = 24_000L;
    private static final float REDUCTION_PER_DAY = 0.04F;
    private static final float MAX_REDUCTION = 0.80F;
    /** Multiplier for fire damage; the worn-time reduction does not apply to it. */
    private static final float FIRE_MULTIPLIER = 2.0F;
    /**
     * Fire ticks set on a tracked player whose fire has run out.
     */
    private static final int REIGNITE_TICKS = 24_000;
    /**
     * UUIDs of holders seen burning while ticking a Kisaki piece; the player tick relights them
     * until they die or stop wearing a piece.
     */
    private static final Set<UUID> BURNING = ConcurrentHashMap.newKeySet();
    /**
     * UUIDs of players whose pieces the death handler stripped; while an id is present,
     * onEquipmentChange leaves that player's armor slots alone.
     */
    private static final Set<UUID> FORCE_UNEQUIP = ConcurrentHashMap.newKeySet();


    /**
     * Registers the three handlers on the Forge bus, where they run for every matching event
     * regardless of the tool hooks; each constructed instance adds its own set.
     */
    public KisakiModifier() {
        MinecraftForge.EVENT_BUS.addListener(this::onLivingDeath);
        MinecraftForge.EVENT_BUS.addListener((LivingEquipmentChangeEvent event) -> onEquipmentChange(event));
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerTick);
    }

    @Override
    public float onModifyTakeDamage(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        // Non-positive damage passes through unchanged, as does any non-armor slot.
        if (amount <= 0.0f) return amount;
        if (slotType.m_20743_() != EquipmentSlot.Type.ARMOR) return amount;
        // The hook runs once per armor piece carrying the modifier, and only the first such slot
        // changes the amount; otherwise the multiplier would compound, and two pieces at 40% would
        // turn 10 damage into 3.6 instead of 6.
        if (!isFirstKisakiSlot(context, slotType)) return amount;

        // Sources in this damage-type tag return here, before any reduction is computed, so worn
        // time never lowers them.
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            return amount * FIRE_MULTIPLIER;
        }

        // Example: a helmet and a chestplate each worn 5 days (120,000 ticks) give 0.20 + 0.20 =
        // 0.40, so 10 damage becomes 6.
        float reduction = getTotalReduction(context);
        if (reduction > 0.0f) {
            amount *= (1.0f - reduction);
            if (amount <= 0.0f) {
                return 0.0f;
            }
        }
        return amount;
    }

    /**
     * Walks ARMOR_SLOTS in its fixed order and answers for the first slot holding a tool with this
     * modifier; returns false when no slot has one.
     */
    private boolean isFirstKisakiSlot(EquipmentContext context, EquipmentSlot slotType) {
        for (EquipmentSlot slot : ModifiableArmorMaterial.ARMOR_SLOTS) {
            IToolStackView tool = context.getToolInSlot(slot);
            if (tool == null) continue;
            if (tool.getModifierLevel(this) <= 0) continue;
            return slot == slotType;
        }
        return false;
    }

    /**
     * Sums every Kisaki piece's own reduction, then caps the sum; four pieces at 10 days give 0.4
     * each, 1.6 in total, capped to 0.80.
     */
    private float getTotalReduction(EquipmentContext context) {
        float total = 0.0f;
        for (EquipmentSlot slot : ModifiableArmorMaterial.ARMOR_SLOTS) {
            IToolStackView tool = context.getToolInSlot(slot);
            if (tool == null) continue;
            if (tool.getModifierLevel(this) <= 0) continue;
            total += getPieceReduction(tool);
        }
        return Math.min(MAX_REDUCTION, total);
    }

    /**
     * Linear in worn ticks: 36,000 ticks is 1.5 days, giving 0.06. A tag without wornTicks reads
     * as 0, so a new piece adds nothing.
     */
    private static float getPieceReduction(IToolStackView tool) {
        CompoundTag tag = tool.getPersistentData().getCompound(KEY);
        long wornTicks = tag.m_128454_("wornTicks");
        float reduction = (wornTicks / (float) DAY_TICKS) * REDUCTION_PER_DAY;
        return Math.min(MAX_REDUCTION, reduction);
    }

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity holder, int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        // Counts only on the server, only for an armor piece in its matching slot, and never while
        // broken, so pieces that are carried or broken gain no worn time.
        if (level.m_5776_()) return;
        if (!isCorrectSlot) return;
        if (LivingEntity.m_147233_(itemStack).m_20743_() != EquipmentSlot.Type.ARMOR) return;
        if (tool.isBroken()) return;

        if (!EnchantmentHelper.m_44920_(itemStack)) {
            itemStack.m_41663_(Enchantments.f_44975_, 1);
        }

        // The tag is put back under KEY after the increment, so the count is stored whether or not
        // getCompound returned a tag that was already attached.
        CompoundTag tag = tool.getPersistentData().getCompound(KEY);
        tag.m_128356_("wornTicks", tag.m_128454_("wornTicks") + 1);
        tool.getPersistentData().put(KEY, tag);

        // A holder that is still burning is recorded so the player tick can relight it later; the
        // set is only read for players.
        if (holder.m_20094_() > 0) {
            BURNING.add(holder.m_20148_());
        }
    }

    /**
     * Undoes taking a Kisaki piece off: when a player's armor slot goes from such a piece to
     * empty, a matching piece is pulled from the inventory back into that slot. A swap for another
     * item, and removals flagged in FORCE_UNEQUIP, are left alone.
     */
    private void onEquipmentChange(LivingEquipmentChangeEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        if (!(entity instanceof Player player)) return;

        EquipmentSlot slot = event.getSlot();
        if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) return;

        var from = event.getFrom();
        if (from.m_41619_()) return;
        if (!event.getTo().m_41619_()) return;

        if (FORCE_UNEQUIP.contains(player.m_20148_())) return;

        if (!(from.m_41720_() instanceof ModifiableArmorItem)) return;
        var fromTool = ToolStack.from(from);
        if (fromTool.getModifierLevel(this) <= 0) return;

        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_()) continue;
            // Same item carrying this modifier, tags aside: `from` is last tick's copy, and the worn
            // count has moved on since.
            if (ItemStack.m_41656_(stack, from) && ToolStack.from(stack).getModifierLevel(this) > 0) {
                // One item is taken from that inventory slot and set into the armor slot; the
                // break stops at the first match, so at most one piece returns.
                ItemStack restored = player.m_150109_().m_7407_(i, 1);
                player.m_8061_(slot, restored);
                break;
            }
        }
    }

    /**
     * Runs only for players killed by a source in the tag the damage hook doubles. Every Kisaki
     * piece worn has its count reset to 0, then those pieces are moved from their slots into the
     * inventory.
     */
    private void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (!event.getSource().m_269533_(DamageTypeTags.f_268745_)) return;

        boolean foundKisakiPiece = false;
        for (EquipmentSlot slot : ModifiableArmorMaterial.ARMOR_SLOTS) {
            ItemStack stack = player.m_6844_(slot);
            if (stack.m_41619_()) continue;
            if (!(stack.m_41720_() instanceof ModifiableArmorItem)) continue;
            IToolStackView tool = ToolStack.from(stack);
            if (tool.getModifierLevel(this) <= 0) continue;
            foundKisakiPiece = true;
            CompoundTag tag = tool.getPersistentData().getCompound(KEY);
            tag.m_128356_("wornTicks", 0L);
            tool.getPersistentData().put(KEY, tag);
        }

        if (foundKisakiPiece) {
            UUID id = player.m_20148_();
            // The flag is set before the slots are cleared so that onEquipmentChange does not put
            // the pieces straight back; the burning mark is dropped along with it.
            FORCE_UNEQUIP.add(id);
            BURNING.remove(id);
            for (EquipmentSlot slot : ModifiableArmorMaterial.ARMOR_SLOTS) {
                ItemStack stack = player.m_6844_(slot);
                if (!stack.m_41619_() && stack.m_41720_() instanceof ModifiableArmorItem) {
                    IToolStackView tool = ToolStack.from(stack);
                    if (tool.getModifierLevel(this) > 0) {
                        player.m_8061_(slot, ItemStack.f_41583_);
                        player.m_150109_().m_150079_(stack);
                    }
                }
            }
        }
    }

    private void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in two phases; acting only at END runs this once per tick, and only on
        // the server.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        UUID id = player.m_20148_();

        if (BURNING.contains(id)) {
            // Tracking stops when the player is dying or wears no Kisaki piece; otherwise a player
            // whose fire has gone out is set alight again for REIGNITE_TICKS.
            if (player.m_21224_() || !wearsKisakiArmor(player)) {
                BURNING.remove(id);
                return;
            }
            if (player.m_20094_() <= 0) {
                player.m_7311_(REIGNITE_TICKS);
            }
        }

        // The unequip flag lasts until a tick finds the player alive, so it stays set through the
        // death itself.
        if (FORCE_UNEQUIP.contains(id) && !player.m_21224_()) {
            FORCE_UNEQUIP.remove(id);
        }
    }

    /**
     * Returns true at the first armor slot holding a modifiable armor piece with this modifier.
     */
    private boolean wearsKisakiArmor(Player player) {
        for (EquipmentSlot slot : ModifiableArmorMaterial.ARMOR_SLOTS) {
            ItemStack stack = player.m_6844_(slot);
            if (stack.m_41619_()) continue;
            if (!(stack.m_41720_() instanceof ModifiableArmorItem)) continue;
            IToolStackView tool = ToolStack.from(stack);
            if (tool.getModifierLevel(this) > 0) return true;
        }
        return false;
    }

    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifierEntry, @Nullable Player player, List<Component> tooltip, TooltipKey tooltipKey, TooltipFlag tooltipFlag) {
        // Non-armor tools get no lines. Example: 36,000 worn ticks shows 1.5 days and 6%.
        if (!(tool.getItem() instanceof ModifiableArmorItem)) return;
        CompoundTag tag = tool.getPersistentData().getCompound(KEY);
        long wornTicks = tag.m_128454_("wornTicks");
        float reduction = getPieceReduction(tool);
        double days = wornTicks / (double) DAY_TICKS;
        tooltip.add(Component.m_237113_(String.format("已穿着 %.1f 天 · 减伤 %.0f%%（上限80%%）", days, reduction * 100.0F)).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_("火焰伤害翻倍且无视减伤 · 着火后无法熄灭").m_130940_(ChatFormatting.RED));
    }

}
