/*
 * Adapter base for Tinkers modifiers that registers nine hooks on itself and routes each to a
 * plainer overridable method. A subclass overrides only what it needs, and every default passes
 * damage through or does nothing. Melee and projectile callbacks drop hits without a living
 * target, and projectile hits without an attacker, before calling the subclass, while the other
 * hooks forward their arguments as given. Listeners are added per instance, so a subclass receives
 * every living hurt and damage event in the game and must do its own filtering.
 */
package com.renrorix.modifiers;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.EquipmentChangeModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ToolStatsModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.stat.ModifierStatsBuilder;

/**
 * Registers the common hooks once and hands each to a simpler method that subclasses override.
 * Every default does nothing. Each instance also listens to the living hurt and damage events.
 */
public class BaseModifiers extends Modifier implements MeleeDamageModifierHook, MeleeHitModifierHook,
        ProjectileHitModifierHook, InventoryTickModifierHook, OnAttackedModifierHook, ModifyDamageModifierHook,
        EquipmentChangeModifierHook, TooltipModifierHook, ToolStatsModifierHook {

    public BaseModifiers() {
        // The method references are bound to this instance, so the subclass's overrides of
        // onLivingHurtEvent and onLivingDamageEvent are the ones that run.
        MinecraftForge.EVENT_BUS.addListener(this::onLivingHurtEvent);
        MinecraftForge.EVENT_BUS.addListener(this::onLivingDamageEvent);
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        super.registerHooks(hookBuilder);
        // Calling super keeps the base class's own hooks. Any hook id left out of this list would
        // leave its override here uncalled, whatever a subclass does.
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE, ModifierHooks.MELEE_HIT, ModifierHooks.PROJECTILE_HIT,
                ModifierHooks.INVENTORY_TICK, ModifierHooks.ON_ATTACKED, ModifierHooks.MODIFY_HURT,
                ModifierHooks.EQUIPMENT_CHANGE, ModifierHooks.TOOLTIP, ModifierHooks.TOOL_STATS);
    }

    public boolean isNoLevels() {
        return false;
    }

    public boolean isSingleLevel() {
        return false;
    }

    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float baseDamage, float damage) {
        LivingEntity target = context.getLivingTarget();
        // A hit on something that is not a living entity returns the damage unchanged without
        // calling the subclass.
        if (target == null) return damage;
        return onModifyMeleeDamage(tool, modifier, context, context.getAttacker(), target, baseDamage, damage);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        LivingEntity target = context.getLivingTarget();
        // The same living-target check applies here, so onAfterMeleeHit never sees a null target.
        if (target != null) onAfterMeleeHit(tool, modifier, context, context.getAttacker(), target, damageDealt);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier, Projectile projectile,
                                         EntityHitResult hit, @Nullable LivingEntity attacker, @Nullable LivingEntity target) {
        if (attacker != null && target != null) {
            // The modifier's level is passed as a plain int. arrow is the same projectile narrowed
            // to AbstractArrow, or null for any other projectile.
            onProjectileHitTarget(modifiers, persistentData, modifier.getLevel(), projectile,
                    projectile instanceof AbstractArrow arrow ? arrow : null, hit, attacker, target);
        }
        // Always returns false whatever the subclass did, and onProjectileHitTarget has no way to
        // change that result.
        return false;
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity holder, int itemSlot,
                                boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
        // Unlike the melee paths, the tick is forwarded unfiltered, whatever the level or slot, so
        // subclasses check isCorrectSlot and the level themselves.
        modifierOnInventoryTick(tool, modifier, level, holder, itemSlot, isSelected, isCorrectSlot, stack);
    }

    @Override
    public void onAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType,
                           DamageSource source, float amount, boolean isDirectDamage) {
        modifierOnAttacked(tool, modifier, context, slotType, source, amount, isDirectDamage);
    }

    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType,
                                   DamageSource source, float amount, boolean isDirectDamage) {
        // The subclass result becomes the damage taken, and the default returns amount, so a
        // modifier without an override leaves the hit as it was.
        return onModifyTakeDamage(tool, modifier, context, slotType, source, amount, isDirectDamage);
    }

    @Override
    public void onUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        // Only unequipping is forwarded, and equipping reaches no subclass method through this
        // class.
        modifierOnUnequip(tool, modifier, context);
    }

    /**
     * Registered under TOOLTIP but empty, with no forwarding method, so a subclass that wants
     * tooltip lines overrides addTooltip directly.
     */
    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifier, @Nullable Player player, List<Component> tooltip,
                           TooltipKey tooltipKey, TooltipFlag tooltipFlag) {
    }

    @Override
    public void addToolStats(IToolContext context, ModifierEntry modifier, ModifierStatsBuilder builder) {
        modifierAddToolStats(context, modifier, builder);
    }

    public float onModifyMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context,
                                     LivingEntity attacker, LivingEntity target, float baseDamage, float damage) {
        // The default returns the incoming damage, not baseDamage, so the amount reaching this
        // hook is left as it came.
        return damage;
    }

    public void onAfterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context,
                                LivingEntity attacker, LivingEntity target, float damageDealt) {
    }

    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData, int level, Projectile projectile,
                                      @Nullable AbstractArrow arrow, EntityHitResult hit, LivingEntity attacker, LivingEntity target) {
    }

    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity holder,
                                        int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
    }

    public void modifierOnAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType,
                                   DamageSource source, float amount, boolean isDirectDamage) {
    }

    public float onModifyTakeDamage(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType,
                                    DamageSource source, float amount, boolean isDirectDamage) {
        // Returning amount as given keeps armour without an override from changing the damage it
        // takes.
        return amount;
    }

    public void modifierOnUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
    }

    public void modifierAddToolStats(IToolContext context, ModifierEntry modifier, ModifierStatsBuilder builder) {
    }

    /**
     * Called for every living entity hurt anywhere, not only holders of this modifier, since the
     * listener is added in the constructor without a filter.
     */
    public void onLivingHurtEvent(LivingHurtEvent event) {
    }

    public void onLivingDamageEvent(LivingDamageEvent event) {
    }
}
