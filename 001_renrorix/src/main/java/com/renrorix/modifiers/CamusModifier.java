/*
 * Blocks healing for a time on entities in combat with a holder of this modifier. afterMeleeHit
 * marks the struck target and onAttacked marks whoever caused the damage, both only when
 * isGoodWeather passes. Marks go into one static map of UUID to expiry, which is the m_46467_()
 * value plus CURSE_DURATION. onLivingHeal cancels heal events for an entity until its expiry. The
 * map and the registration flag are static, so all instances, subclasses included, share one
 * listener and one set of curses.
 */
package com.renrorix.modifiers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class CamusModifier extends Modifier implements MeleeHitModifierHook, OnAttackedModifierHook {
    // 存储被诅咒的实体及其过期时间（世界时间）
    private static final Map<UUID, Long> CURSED_ENTITIES = new ConcurrentHashMap<>();
    private static final long CURSE_DURATION = 200L; // 10秒 = 200游戏刻
    /**
     * Only the first constructed instance goes on the event bus and later ones rely on it, which
     * works because onLivingHeal reads only static state.
     */
    private static boolean listenerRegistered = false;

    public CamusModifier() {
        // 注册事件监听器（只注册一次）
        if (!listenerRegistered) {
            listenerRegistered = true;
            MinecraftForge.EVENT_BUS.register(this);
        }
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this,
                ModifierHooks.MELEE_HIT,
                ModifierHooks.ON_ATTACKED);
    }

    /**
     * 检查天气是否良好（非雨非雷）
     */
    private boolean isGoodWeather(LivingEntity entity) {
        return !entity.m_9236_().m_46471_() && !entity.m_9236_().m_46470_();
    }

    /**
     * 为实体添加治疗禁用诅咒
     */
    private void applyCurse(LivingEntity target) {
        // put replaces any older entry, so a new hit resets the curse rather than extending it:
        // marked at 1000, the entry becomes 1200.
        CURSED_ENTITIES.put(target.m_20148_(), target.m_9236_().m_46467_() + CURSE_DURATION);
    }

    /**
     * 近战命中时触发（攻击者视角）
     */
    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        // 检查实体是否为空
        if (context.getAttacker() == null || context.getAttacker().m_9236_().m_5776_()) {
            return;
        }

        LivingEntity target = context.getLivingTarget();
        if (target == null) return;

        // 只有天气良好时才施加诅咒
        if (isGoodWeather(context.getAttacker())) {
            applyCurse(target);
        }
    }

    /**
     * 受到攻击时触发（防御者视角）
     */
    @Override
    public void onAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                           EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        // 确保在服务端执行
        if (context.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // 获取攻击者
        Entity attackerEntity = source.m_7639_();
        // A null or non-living result fails the pattern match and nothing is recorded.
        if (attackerEntity instanceof LivingEntity attacker) {
            // 只有天气良好时才施加诅咒
            if (isGoodWeather(context.getEntity())) {
                applyCurse(attacker);
            }
        }
    }

    /**
     * 监听生物治疗事件并取消
     */
    @SubscribeEvent
    public void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        Long expireTime = CURSED_ENTITIES.get(entity.m_20148_());

        if (expireTime != null) {
            // 检查诅咒是否过期
            if (entity.m_9236_().m_46467_() < expireTime) {
                event.setCanceled(true); // 取消治疗
            } else {
                // 清理过期诅咒
                CURSED_ENTITIES.remove(entity.m_20148_());
            }
        }
    }
}
