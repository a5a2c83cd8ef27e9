/*
 * Applies an undying curse that cancels healing for CURSE_DURATION game ticks, but only in good
 * weather as judged by isGoodWeather. Curses live in a static map from entity UUID to the game
 * time they end; every instance and both subclasses share it. Melee and arrow hits curse the
 * target, while being attacked curses the living attacker. Which of these triggers is active
 * depends on the hooks each class registers. A single Forge listener cancels LivingHealEvent for
 * any entity whose curse end is still ahead, and removes the entry once it finds it expired.
 */
package com.renrorix.modifiers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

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

public class CamusModifier extends Modifier implements
        MeleeHitModifierHook,
        OnAttackedModifierHook,
        ProjectileHitModifierHook {

    // 受到诅咒的实体 UUID -> 诅咒结束时的游戏刻
    private static final Map<UUID, Long> CURSED_ENTITIES = new ConcurrentHashMap<>();
    private static final long CURSE_DURATION = 200L; // 10秒

    /**
     * Guards the bus registration so only the first instance is subscribed. onLivingHeal reads
     * only the static map, so which instance receives the event makes no difference.
     */
    private static boolean listenerRegistered = false;

    public CamusModifier() {
        // 事件总线注册用于检查血量恢复
        if (!listenerRegistered) {
            listenerRegistered = true;
            MinecraftForge.EVENT_BUS.register(this);
        }
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // The base class does not register PROJECTILE_HIT, so onProjectileHitEntity runs only for
        // a subclass that adds it.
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
     * 给目标施加不死诅咒
     */
    private void applyCurse(LivingEntity target) {
        // put replaces any earlier entry, so each new curse resets the end to now plus 200. Cursed
        // at game time 1000, heals are cancelled through 1199 and allowed from 1200.
        CURSED_ENTITIES.put(target.m_20148_(), target.m_9236_().m_46467_() + CURSE_DURATION);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData,
                                          ModifierEntry modifier, Projectile projectile,
                                          EntityHitResult hit, @Nullable LivingEntity attacker,
                                          @Nullable LivingEntity target) {
        // Both entities must be present, and curses are recorded only when the attacker's level is
        // not client-side.
        if (attacker == null || target == null) return false;
        if (attacker.m_9236_().m_5776_()) return false;

        // 只处理箭矢
        if (!(projectile instanceof AbstractArrow)) return false;

        // 天气良好时施加不死诅咒
        if (isGoodWeather(attacker)) {
            applyCurse(target);
        }

        // Always returns false, whether or not a curse was applied.
        return false;
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                               ToolAttackContext context, float damageDealt) {
        if (context.getAttacker() == null || context.getAttacker().m_9236_().m_5776_()) return;

        // getLivingTarget can return null, and then nothing is cursed.
        LivingEntity target = context.getLivingTarget();
        if (target == null) return;

        // 天气良好时施加不死诅咒
        if (isGoodWeather(context.getAttacker())) {
            applyCurse(target);
        }
    }

    @Override
    public void onAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                            EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        if (context.getEntity().m_9236_().m_5776_()) return;

        // Only a living entity from the damage source is cursed. A source without one, or with a
        // non-living one, does nothing.
        if (!(source.m_7639_() instanceof LivingEntity attacker)) return;

        // 天气良好时对攻击者施加诅咒
        if (isGoodWeather(context.getEntity())) {
            applyCurse(attacker);
        }
    }

    /**
     * 检查血量恢复事件，诅咒期间取消治疗
     */
    @SubscribeEvent
    public void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        // Entries are removed only here, on the first heal at or after expiry. An entity that is
        // never healed again keeps its entry.
        Long expireTime = CURSED_ENTITIES.get(entity.m_20148_());
        if (expireTime != null) {
            // Compared against the healed entity's own level time, while the end time was computed
            // from the cursed entity's level when the curse was applied.
            if (entity.m_9236_().m_46467_() < expireTime) {
                // 免疫治疗
                event.setCanceled(true);
            } else {
                // 过期，移除
                CURSED_ENTITIES.remove(entity.m_20148_());
            }
        }
    }
}
