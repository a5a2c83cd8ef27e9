/*
 * Gives Tinkers' armor a regenerating damage shield, stored as floats in the item stack's own tag.
 * While the armor sits in its proper slot, the server-side inventory tick sets the cap to the
 * modifier level times the configured per-level amount. It then refills one point every 20 ticks
 * of the wearer's tick count. A hurt listener, registered on the Forge event bus in the
 * constructor, takes damage out of the first worn piece that has shield left before the rest
 * passes on. The tick also copies the current value into the tool's persistent data, which is what
 * the tooltip reads.
 */
package com.renrorix.modifiers;

import com.renrorix.GaltcConfig;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class HeartWallModifier extends Modifier implements InventoryTickModifierHook, TooltipModifierHook {
    /**
     * Persistent-data key under which the tick mirrors the stack tag's current shield value; the
     * tooltip reads it back from there.
     */
    private static final ResourceLocation SHIELD_CURRENT = ResourceLocation.fromNamespaceAndPath("renrorix", "heartwall_current");
    private static final ResourceLocation SHIELD_MAX = ResourceLocation.fromNamespaceAndPath("renrorix", "heartwall_max");

    public HeartWallModifier() {
        // Subscribes this instance's onLivingHurt to hurt events; without it the tick would only
        // refill the shield and nothing would ever spend it.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.INVENTORY_TICK, ModifierHooks.TOOLTIP);
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity entity, int slot, boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        // Shield state is written only on the server side.
        if (level.m_5776_()) return;
        // Only the slot the armor is meant for counts, so a piece carried in the inventory neither
        // starts nor regenerates its shield.
        if (!isCorrectSlot) return;

        int modifierLevel = modifier.getLevel();
        // Example: level 3 with a configured 10 per level gives a cap of 30; the cap is recomputed
        // every tick, so a level change takes effect at once.
        float maxShield = modifierLevel * GaltcConfig.COMMON.HEARTWALL_SHIELD_PER_LEVEL.get();

        CompoundTag tag = itemStack.m_41784_();

        // The shield starts full the first time; heartwall_max follows the current level.
        if (!tag.m_128441_("heartwall_max")) {
            tag.m_128350_("heartwall_current", maxShield);
        }
        // Written on every tick so the hurt message can show the cap; a current value above a
        // lowered cap is left as it is and simply no longer regenerates.
        tag.m_128350_("heartwall_max", maxShield);

        float current = tag.m_128457_("heartwall_current");

        if (current < maxShield) {
            // Uses the wearer's own tick counter rather than world time. Example: current 28.5
            // with cap 30 becomes 29.5, then 30 through the min clamp.
            if (entity.f_19797_ % 20 == 0) {
                tag.m_128350_("heartwall_current", Math.min(current + 1.0f, maxShield));
                // Uses the pre-refill value plus one, matching the clamped write above, so the
                // broken flag clears on the same pulse that fills the shield.
                if (tag.m_128471_("heartwall_broken") && current + 1.0f >= maxShield) {
                    tag.m_128379_("heartwall_broken", false);
                }
            }
        }

        // The tooltip only sees the tool view and not the raw stack tag, so the current value is
        // mirrored here.
        tool.getPersistentData().putFloat(SHIELD_CURRENT, tag.m_128457_("heartwall_current"));
    }

    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifier, Player player, List<Component> tooltip, TooltipKey tooltipKey, TooltipFlag tooltipFlag) {
        int level = modifier.getLevel();
        float maxShield = level * GaltcConfig.COMMON.HEARTWALL_SHIELD_PER_LEVEL.get();
        float current = tool.getPersistentData().getFloat(SHIELD_CURRENT);
        // A tool that has not ticked yet has no reading and is displayed as a full shield.
        if (!tool.getPersistentData().contains(SHIELD_CURRENT)) current = maxShield;
        // Values are truncated toward zero for display, so 29.9 shows as 29.
        tooltip.add(Component.m_237113_("§b心之壁: " + (int) current + " / " + (int) maxShield));
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        // Shield is spent only on the server.
        if (entity.m_9236_().m_5776_()) return;

        // Only armor pieces that still carry this modifier and already carry heartwall_current
        // take part, and empty or drained ones are skipped.
        for (ItemStack armor : entity.m_6168_()) {
            if (armor.m_41619_()) continue;
            CompoundTag tag = armor.m_41783_();
            // Requiring heartwall_current means a piece that has never ticked in its slot absorbs
            // nothing yet.
            if (tag == null || !tag.m_128441_("heartwall_current") || ModifierUtil.getModifierLevel(armor, getId()) <= 0) continue;

            float shield = tag.m_128457_("heartwall_current");
            if (shield <= 0) continue;

            float damage = event.getAmount();
            // Example: a shield of 12 against 5 damage leaves 7 and cuts the damage to 0; an exact
            // match leaves a shield of 0.
            if (shield >= damage) {
                float remaining = shield - damage;
                tag.m_128350_("heartwall_current", remaining);
                event.setAmount(0);
                if (entity instanceof Player player) {
                    player.m_213846_(Component.m_237113_("§b心之壁: " + (int) remaining + " / " + (int) tag.m_128457_("heartwall_max")));
                }
            } else {
                // Example: a shield of 4 against 10 damage empties the shield and lets 6 through.
                tag.m_128350_("heartwall_current", 0);
                event.setAmount(damage - shield);
                if (entity instanceof Player player) {
                    player.m_213846_(Component.m_237113_("§c§l心之壁已被打破！"));
                    // The broken flag is set only for players here, and the tick clears it once
                    // the shield is full again.
                    tag.m_128379_("heartwall_broken", true);
                }
            }
            // Only the first piece in armor-slot order that has shield left absorbs a hit; other
            // pieces keep their shield for later hits.
            break;
        }
    }
}
