/*
 * Summons tentacles through a process-wide TentacleSummoner installed with setSummoner; while none
 * is set, both hooks return at once. A melee hit summons with half the tool's ATTACK_DAMAGE stat.
 * Being attacked by a living source summons a defensive tentacle with a fixed 20. Each path runs
 * only when m_5776_() on the level is false, and each keeps its own 40-tick cooldown as a long in
 * the entity's persistent data, so an attack summon does not block a defense summon.
 */
package com.renrorix.modifiers;

import net.minecraft.nbt.CompoundTag;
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
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/**
 * Saya 修改器
 * 近战攻击时，以工具攻击力 50% 召唤触手
 * 受攻击时，以 20 点伤害召唤防御触手
 * 两种召唤各有 40 tick 冷却，具体触手实体由外部注册的 TentacleSummoner 提供。
 */
public class SayaModifier extends Modifier implements MeleeHitModifierHook, OnAttackedModifierHook {

    /**
     * Both methods receive the level, the entity acting for this modifier, the opposing entity,
     * and the damage value computed by the hook.
     */
    public interface TentacleSummoner {
        void summon(Level level, LivingEntity attacker, LivingEntity target, float toolDamage);
        void summonDefense(Level level, LivingEntity defender, LivingEntity attacker, float incomingDamage);
    }

    /**
     * The field is volatile, so a summoner set on one thread is seen by hooks on another. Each
     * hook copies it into a local once, so a later setSummoner(null) cannot change it between the
     * null check and the call.
     */
    private static volatile TentacleSummoner summoner;

    /**
     * Passing null turns off both kinds of summon.
     */
    public static void setSummoner(TentacleSummoner impl) {
        summoner = impl;
    }

    public static boolean hasSummoner() {
        return summoner != null;
    }

    /**
     * Both paths use this cooldown, each with its own key.
     */
    private static final long SUMMON_COOLDOWN = 40L;
    private static final String KEY_LAST_SUMMON = "renrorix_saya_last_tentacle";
    private static final String KEY_LAST_DEFENSE = "renrorix_saya_last_defense";

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // super.registerHooks keeps any hooks the base class registers. SayaMeleeModifier
        // overrides this method and registers only MELEE_HIT.
        super.registerHooks(hookBuilder);
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT, ModifierHooks.ON_ATTACKED);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context,
                              float damageDealt) {
        TentacleSummoner impl = summoner;
        if (impl == null) return;

        LivingEntity attacker = context.getAttacker();
        LivingEntity target = context.getLivingTarget();
        if (attacker == null || target == null) return;

        Level level = attacker.m_9236_();
        if (level.m_5776_()) return;

        CompoundTag data = attacker.getPersistentData();
        long now = level.m_46467_();
        long lastSummon = data.m_128454_(KEY_LAST_SUMMON);
        // If the last summon was at 1000, a hit at 1039 (39 ticks) returns, and a hit at 1040
        // summons.
        if (now - lastSummon < SUMMON_COOLDOWN) return;

        // The timestamp is written before calling the summoner, and it is stored on the attacker
        // rather than the tool. The cooldown therefore follows the entity across all tools with
        // this modifier.
        data.m_128356_(KEY_LAST_SUMMON, now);

        // 以工具攻击力 50% 召唤触手
        float toolDamage = tool.getStats().get(ToolStats.ATTACK_DAMAGE) * 0.5f;
        impl.summon(level, attacker, target, toolDamage);
    }

    @Override
    public void onAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                           EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        TentacleSummoner impl = summoner;
        if (impl == null) return;

        LivingEntity defender = context.getEntity();
        if (defender.m_9236_().m_5776_()) return;
        // Hits with zero or negative amounts neither summon nor start the cooldown.
        if (amount <= 0) return;

        // 需要有攻击者才能反击缠绕
        if (!(source.m_7639_() instanceof LivingEntity attacker)) return;

        // The defense timestamp lives on the defender, under a key separate from the melee one.
        CompoundTag data = defender.getPersistentData();
        long now = defender.m_9236_().m_46467_();
        long lastDefense = data.m_128454_(KEY_LAST_DEFENSE);
        if (now - lastDefense < SUMMON_COOLDOWN) return;

        // The cooldown starts before the summon. For example, a defense at 2000 blocks further
        // defenses until 2040.
        data.m_128356_(KEY_LAST_DEFENSE, now);

        // 以固定 20 点伤害召唤防御触手
        impl.summonDefense(defender.m_9236_(), defender, attacker, 20.0F);
    }
}
