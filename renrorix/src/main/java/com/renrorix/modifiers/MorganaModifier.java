/*
 * Curses a living entity with one random harmful effect drawn from a pool built once from the
 * effect registry. Three entry points lead to curse: a melee hit, an arrow hit, and an attack on
 * the wearer. Each is throttled by ready, which stores the last trigger game time in the entity's
 * persistent data under a per-role key, so attack and defense cooldowns run independently. Repeat
 * curses with the same effect raise its amplifier up to MAX_AMPLIFIER, and subclasses choose which
 * hooks to register.
 */
package com.renrorix.modifiers;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class MorganaModifier extends Modifier
        implements MeleeHitModifierHook, ProjectileHitModifierHook, OnAttackedModifierHook {

    /**
     * Ticks each curse lasts; every curse applies a fresh instance of this length.
     */
    public static final int DURATION = 200;
    public static final int MAX_AMPLIFIER = 4;

    /** Per-role cooldowns in ticks. */
    private static final long ATTACK_COOLDOWN = 40L;
    private static final long DEFENSE_COOLDOWN = 20L;

    /**
     * Melee and arrow hits share the attack key, so one of each within 40 ticks curses only once.
     */
    private static final String KEY_ATTACK = "renrorix_morgana_attack";
    private static final String KEY_DEFENSE = "renrorix_morgana_defense";

    /** Effect ids, as full resource ID strings, kept out of the pool. */
    private static final Set<String> BLACKLIST = Set.of();

    /**
     * Read once into a local; two threads racing may each build the list, and both lists come from
     * the same registry.
     */
    private static volatile List<MobEffect> pool;

    // Hook registration

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT, ModifierHooks.PROJECTILE_HIT, ModifierHooks.ON_ATTACKED);
    }

    // Attack

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        LivingEntity attacker = context.getAttacker();
        LivingEntity target = context.getLivingTarget();
        if (attacker == null || target == null || attacker.m_9236_().m_5776_()) {
            return;
        }
        // No-damage hits curse nothing.
        if (damageDealt <= 0f) return;

        // Level comes from the weapon's traits.
        int level = TraitLevels.weaponLevel(attacker, this.getId());
        // The melee path uses only the trait level, not modifier.getLevel().
        if (level <= 0) return;

        // The cooldown check comes after every other check because ready records the time; a hit
        // that fails a later check would otherwise still start the cooldown.
        if (!ready(attacker, KEY_ATTACK, ATTACK_COOLDOWN)) return;
        curse(target, level);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier, Projectile projectile, EntityHitResult hit, @Nullable LivingEntity attacker, @Nullable LivingEntity target) {
        if (attacker == null || target == null || attacker.m_9236_().m_5776_()) {
            return false;
        }
        // Only arrows curse, and false is returned on every path.
        if (!(projectile instanceof AbstractArrow)) return false;
        if (!ready(attacker, KEY_ATTACK, ATTACK_COOLDOWN)) return false;

        // Integer division: modifier level 2 with armor level 3 gives 2 + 1 = 3.
        int level = modifier.getLevel() + TraitLevels.armorLevel(attacker, this.getId())/2;
        curse(target, level);
        return false;
    }

    // Defense

    @Override
    public void onAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        LivingEntity wearer = context.getEntity();
        if (wearer == null || wearer.m_9236_().m_5776_() || amount <= 0) return;

        // Curse the living attacker, never the wearer itself.
        if (!(source.m_7639_() instanceof LivingEntity attacker) || attacker == wearer) return;

        if (!ready(wearer, KEY_DEFENSE, DEFENSE_COOLDOWN)) return;

        // The curse level is at least 1 even for a modifier level of zero or below.
        curse(attacker, Math.max(1, modifier.getLevel()));
    }

    // Effect

    /** Applies one random harmful effect to the target, scaled by Morgana level. */
    public static void curse(LivingEntity target, int level) {
        List<MobEffect> available = pool();
        if (available.isEmpty()) return;
        // The effect is chosen uniformly with the target's own random source.
        MobEffect effect = available.get(target.m_217043_().m_188503_(available.size()));

        MobEffectInstance old = target.m_21124_(effect);
        int baseAmp = old == null ? 0 : old.m_19564_() + 1;
        // Example: the target already has the effect at amplifier 1, so baseAmp is 2; a level 3
        // curse gives 2 + 2 = 4, the cap. A new effect at level 1 starts at 0.
        int amp = baseAmp + (Math.max(1, level) - 1);

        target.m_7292_(new MobEffectInstance(effect, DURATION, Math.min(MAX_AMPLIFIER, amp), false, true, true));
    }

    /** Effects this modifier may apply. Built once on first use. */
    private static List<MobEffect> pool() {
        List<MobEffect> cached = pool;
        if (cached == null) {
            cached = ForgeRegistries.MOB_EFFECTS.getValues().stream()
                    .filter(e -> e.m_19483_() == MobEffectCategory.HARMFUL)
                    .filter(e -> !e.m_8093_())
                    .filter(e -> {
                        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(e);
                        // Effects with no registry key are kept, since there is no id to match.
                        return id == null || !BLACKLIST.contains(id.toString());
                    })
                    .toList();
            pool = cached;
        }
        return cached;
    }

    /** Throttle: a per-role key plus that role's own cooldown. */
    private static boolean ready(LivingEntity entity, String key, long cooldown) {
        long now = entity.m_9236_().m_46467_();
        // Example: with stored time 70, now 100 and cooldown 40, 30 < 40, so this returns false. A
        // missing key reads as 0, so the first trigger passes once game time reaches the cooldown.
        if (now - entity.getPersistentData().m_128454_(key) < cooldown) return false;
        entity.getPersistentData().m_128356_(key, now);
        return true;
    }
}
