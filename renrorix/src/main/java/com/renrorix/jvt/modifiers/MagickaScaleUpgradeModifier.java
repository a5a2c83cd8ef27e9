package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.util.AttackFind;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Magicka Scale Upgrade: requires a scaly bear scale material on the tool. Each worn piece reduces
 * fire, cold, lightning and water damage by 23%; the full set of 4 also negates thorns, in-wall
 * and cramming damage, reduces magic damage and grants an effect while at or below half health.
 */
public class MagickaScaleUpgradeModifier extends Modifier implements ValidateModifierHook, ModifyDamageModifierHook, InventoryTickModifierHook {
  /** Required material: scaly bear scale (renrorix) */
  private static final MaterialId SCALY_BEAR = new MaterialId("renrorix", "scaly_bear_scale");
  private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
  /** Elemental resistance per piece: 4 x 23% = 92% */
  private static final float ELEMENTAL_REDUCTION = 0.23F;
  /** Magic resistance granted at the full set */
  private static final float MAGIC_REDUCTION = 0.25F;
  /** Extra magic resistance at or below half health (0.25F + this = 0.40) */
  private static final float LOW_HEALTH_MAGIC_REDUCTION = 0.15F;

  @Override
  protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    hookBuilder.addHook(this, ModifierHooks.VALIDATE, ModifierHooks.MODIFY_HURT, ModifierHooks.INVENTORY_TICK);
  }

  @Override
  public Component validate(IToolStackView tool, ModifierEntry modifier) {
    // Returning null accepts the tool. Any other value is the requirement message, which blocks
    // the modifier unless a scaly bear scale material is present.
    for (MaterialVariant variant : tool.getMaterials().getList()) {
      if (variant.matches(SCALY_BEAR)) {
        return null;
      }
    }
    return Component.m_237115_("modifier.jvt.magicka_scale_upgrade.requirements");
  }

  @Override
  public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
    if (amount <= 0) {
      return amount;
    }
    // count worn pieces; apply the reduction once from the first piece found (feet slot comes first)
    EquipmentSlot firstSlot = null;
    int pieces = 0;
    for (EquipmentSlot slot : ARMOR_SLOTS) {
      IToolStackView armor = context.getToolInSlot(slot);
      if (armor != null && !armor.isBroken() && armor.getModifierLevel(this) > 0) {
        pieces++;
        if (firstSlot == null) {
          firstSlot = slot;
        }
      }
    }
    // As with the other armor hooks, only the first worn piece in feet-to-head order changes the
    // amount, so the reduction is not applied once per piece.
    if (firstSlot == null || slotType != firstSlot) {
      return amount;
    }
    LivingEntity entity = context.getEntity();
    // full set negates these damage types entirely
    if (pieces >= 4 && (source.m_276093_(DamageTypes.f_268613_) || source.m_276093_(DamageTypes.f_268612_) || source.m_276093_(DamageTypes.f_268440_))) {
      return 0.0F;
    }
    // per-piece elemental resistance
    if (AttackFind.isFireDamage(source) || AttackFind.isColdDamage(source) || AttackFind.isLightningDamage(source) || AttackFind.isWaterDamage(source)) {
      // Example: 2 pieces give 46%, so 10 damage becomes 5.4. With 4 pieces the factor is 0.08.
      // The max(0) keeps the factor from going negative.
      amount *= Math.max(0.0F, 1.0F - ELEMENTAL_REDUCTION * pieces);
    }
    // magic resistance needs the full set and is stronger at or below half health
    if (pieces >= 4 && AttackFind.MagicResistance(source)) {
      // Example: at 10 of 20 health the reduction is 40%, so 10 magic damage becomes 6. At 11
      // health it is 25%, giving 7.5.
      float reduction = MAGIC_REDUCTION + (entity.m_21223_() <= entity.m_21233_() / 2.0F ? LOW_HEALTH_MAGIC_REDUCTION : 0.0F);
      amount *= Math.max(0.0F, 1.0F - reduction);
    }
    return amount;
  }

  @Override
  public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level world, LivingEntity holder, int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
    // isCorrectSlot limits this to pieces actually worn; each worn piece refreshes the effect
    // every tick.
    if (world.f_46443_ || !isCorrectSlot || !holder.m_6084_()) {
      return;
    }
    // short effect kept up while wearing the full set at or below half health
    if (countPieces(holder) >= 4 && holder.m_21223_() <= holder.m_21233_() / 2.0F) {
      // The 25-tick duration keeps the effect running only while it is reapplied. It lapses
      // shortly after health rises above half or a piece is removed.
      holder.m_147207_(new MobEffectInstance(MobEffects.f_19596_, 25, 1, false, false), holder);
    }
  }

  private int countPieces(LivingEntity holder) {
    int count = 0;
    for (EquipmentSlot slot : ARMOR_SLOTS) {
      if (ModifierUtil.getModifierLevel(holder.m_6844_(slot), getId()) > 0) {
        count++;
      }
    }
    return count;
  }
}
