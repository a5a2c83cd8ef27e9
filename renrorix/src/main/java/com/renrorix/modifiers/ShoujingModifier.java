/*
 * Calls a pluggable Summoner in two cases: when the holder lands a damaging melee hit, or, as
 * armor, when the wearer is hurt by a living entity. The summoner is aimed at the hit target or at
 * the attacker. Attack and defense each have a 40-tick cooldown, stored under its own key in the
 * entity's persistent data and both checked and restarted by ready(). This base class registers
 * both hooks, while the armor and melee subclasses each register only one.
 */
package com.renrorix.modifiers;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Shoujing
 *
 * Attacking / being attacked calls the summoner, with a cooldown.
 */
public class ShoujingModifier extends Modifier
        implements MeleeHitModifierHook, OnAttackedModifierHook {

    /**
     * Static, so this class and both subclasses share one summoner. Nothing happens until
     * setSummoner installs one.
     */
    private static volatile Summoner summoner = null;
    private static final long COOLDOWN = 40; // ticks

    private static final String KEY_ATTACK  = "renrorix_shoujing_attack";
    private static final String KEY_DEFENSE = "renrorix_shoujing_defense";

    public interface Summoner {
        void summon(Level level, LivingEntity owner, LivingEntity target);
    }

    public static void setSummoner(Summoner impl) { summoner = impl; }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT, ModifierHooks.ON_ATTACKED);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                               ToolAttackContext context, float damageDealt) {
        var owner  = context.getAttacker();
        var target = context.getLivingTarget();
        // The summoner, the participants, the level side and the damage are all checked before
        // ready(), so a hit that is rejected never restarts the attack cooldown.
        if (summoner == null || owner == null || target == null) return;
        if (owner.m_9236_().m_5776_()) return;
        if (damageDealt <= 0) return;
        if (ready(owner, KEY_ATTACK))
            summoner.summon(owner.m_9236_(), owner, target);
    }

    @Override
    public void onAttacked(IToolStackView tool, ModifierEntry modifier,
                            EquipmentContext context, EquipmentSlot slotType,
                            DamageSource source, float amount, boolean isDirectDamage) {
        var owner = context.getEntity();
        if (summoner == null || owner.m_9236_().m_5776_() || amount <= 0) return;
        // Only damage whose source m_7639_ is a LivingEntity counts, and that entity becomes the
        // summon target.
        if (!(source.m_7639_() instanceof LivingEntity attacker)) return;
        if (ready(owner, KEY_DEFENSE))
            summoner.summon(owner.m_9236_(), owner, attacker);
    }

    /** Check cooldown and consume it. Uses game ticks.*/
    private static boolean ready(LivingEntity entity, String key) {
        long now = entity.m_9236_().m_46467_();
        long last = entity.getPersistentData().m_128454_(key);
        // With 100 stored, tick 139 gives 39: the method returns false and the stamp is unchanged.
        // Tick 140 stores 140 and returns true. The write happens inside the check, so callers
        // call this only when they will summon.
        if (now - last < COOLDOWN) return false;
        entity.getPersistentData().m_128356_(key, now);
        return true;
    }
}
