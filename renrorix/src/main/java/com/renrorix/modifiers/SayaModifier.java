/*
 * Summons tentacles through a pluggable TentacleSummoner in three cases: when the tool's holder
 * lands a melee hit, when they land an arrow on a living target, or when they are attacked while
 * wearing it. No hook does anything until setSummoner has installed an implementation, and each
 * returns early when m_5776_ is true on the level. The launch hook saves the tool's projectile
 * damage in the arrow's data so the hit hook can scale the summon from it. Melee summons scale
 * from attack damage, and defensive summons pass a fixed 20. Melee and projectile summons share
 * one cooldown stamp in the attacker's persistent data, while defense keeps a separate stamp on
 * the defender.
 */
package com.renrorix.modifiers;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class SayaModifier extends Modifier
        implements MeleeHitModifierHook, OnAttackedModifierHook,
        ProjectileHitModifierHook, ProjectileLaunchModifierHook {

    /**
     * Static, so every instance shares it, and volatile, so a summoner installed on one thread is
     * seen by hook calls on another. Each hook reads it once into a local, so the null check and
     * the later call use the same object.
     */
    private static volatile TentacleSummoner summoner = null;

    /**
     * A summon is refused while fewer than 40 game ticks have passed since the stamp. With a stamp
     * of 100, tick 139 gives 39 and is refused, while tick 140 gives 40 and is allowed.
     */
    private static final long SUMMON_COOLDOWN = 40; // ticks

    /**
     * Both afterMeleeHit and onProjectileHitEntity write this key, so a melee summon also blocks
     * an arrow summon for the next 40 ticks, and the other way round.
     */
    private static final String KEY_LAST_SUMMON  = "renrorix_saya_last_tentacle";
    /**
     * Kept apart from KEY_LAST_SUMMON, so being attacked never delays an offensive summon, and an
     * offensive summon never delays a defensive one.
     */
    private static final String KEY_LAST_DEFENSE = "renrorix_saya_last_defense";
    // 发射时把基础弹射物伤害存入箭矢的数据，命中时再读取。
    private static final ResourceLocation KEY_ARROW_DAMAGE =
            ResourceLocation.fromNamespaceAndPath("renrorix", "saya_arrow_damage");

    /**
     * Projectile summons deal half the stored damage: a base of 8 gives 4. Melee summons use the
     * same ratio.
     */
    private static final float SUMMON_DAMAGE_RATIO = 0.5f;

    public static void setSummoner(TentacleSummoner impl) {
        summoner = impl;
    }

    /**
     * Every summon path returns early while this is false, so callers can use it to tell whether
     * the hooks will act at all.
     */
    public static boolean hasSummoner() {
        return summoner != null;
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        super.registerHooks(hookBuilder);
        hookBuilder.addHook(this,
                ModifierHooks.MELEE_HIT,
                ModifierHooks.ON_ATTACKED,
                // PROJECTILE_HIT for projectile summon; PROJECTILE_LAUNCH stores base damage
                ModifierHooks.PROJECTILE_HIT,
                ModifierHooks.PROJECTILE_LAUNCH);
    }

    // ===== PROJECTILE_LAUNCH: store base projectile damage for hit use =====
    // 旧签名，空实现。
    @Override
    @Deprecated
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier,
                                   LivingEntity shooter, Projectile projectile,
                                   @Nullable AbstractArrow arrow,
                                   ModDataNBT persistentData,
                                   boolean primary) {
    }

    /** 带弹药参数的 onProjectileLaunch，存储基础弹射物伤害。 */
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier,
                                   LivingEntity shooter, ItemStack ammo,
                                   Projectile projectile,
                                   @Nullable AbstractArrow arrow,
                                   ModDataNBT persistentData,
                                   boolean primary) {
        // Projectiles that are not arrows store nothing here, and the hit hook's fallback also
        // requires an AbstractArrow.
        if (arrow == null) return; // Only arrows are supported.
        // The stat is read from the firing tool at launch and saved with the projectile, because
        // the hit hook is given ModifierNBT and ModDataNBT but no tool view to read stats from.
        persistentData.putFloat(KEY_ARROW_DAMAGE, tool.getStats().get(ToolStats.PROJECTILE_DAMAGE));
    }

    // ===== PROJECTILE_HIT =====
    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData,
                                         ModifierEntry modifier, Projectile projectile,
                                         EntityHitResult hit, @Nullable LivingEntity attacker,
                                         @Nullable LivingEntity target) {
        final var summonerImpl = summoner;
        if (summonerImpl == null || attacker == null || target == null) {
            return false;
        }
        var level = attacker.m_9236_();
        // Targets for which m_21224_ is true are rejected before the stamp is written, so they do
        // not start the cooldown.
        if (level.m_5776_() || target.m_21224_()) {
            return false;
        }

        var data = attacker.getPersistentData();
        long now = level.m_46467_();
        if (now - data.m_128454_(KEY_LAST_SUMMON) < SUMMON_COOLDOWN) {
            return false;
        }
        // The stamp is written before the damage is worked out or the summoner is called, so a
        // summon with zero base damage still restarts the 40-tick wait.
        data.m_128356_(KEY_LAST_SUMMON, now);

        // Read the base projectile damage stored at PROJECTILE_LAUNCH time,
        // falling back to the arrow's own base damage.
        float base = persistentData.getFloat(KEY_ARROW_DAMAGE);
        // The fallback applies only when nothing positive was stored at launch. A stored 0 with an
        // arrow whose m_36789_ is 2.0 gives a base of 2 and a summon at 1; the double is narrowed
        // to float.
        if (base <= 0F && projectile instanceof AbstractArrow arrow) {
            base = (float) arrow.m_36789_();
        }
        summonerImpl.summon(level, attacker, target, base * SUMMON_DAMAGE_RATIO);
        // Returns false on every path, as Shochou's hit hook does, which its comment describes as
        // not consuming the hit.
        return false;
    }

    /**
     * Unlike the projectile path, this does not reject dying targets or zero damage, and it scales
     * from the tool's ATTACK_DAMAGE stat rather than damageDealt. A tool with 10 attack damage
     * summons at 5, however much the hit actually did.
     */
    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                              ToolAttackContext context, float damageDealt) {
        final var summonerImpl = summoner;
        if (summonerImpl == null) {
            return;
        }
        var attacker = context.getAttacker();
        var target   = context.getLivingTarget();
        if (attacker == null || target == null) {
            return;
        }
        var level = attacker.m_9236_();
        if (level.m_5776_()) {
            return;
        }

        var data = attacker.getPersistentData();
        long now = level.m_46467_();
        if (now - data.m_128454_(KEY_LAST_SUMMON) < SUMMON_COOLDOWN) {
            return;
        }
        data.m_128356_(KEY_LAST_SUMMON, now);

        float toolDamage = tool.getStats().get(ToolStats.ATTACK_DAMAGE);
        summonerImpl.summon(level, attacker, target, toolDamage * SUMMON_DAMAGE_RATIO);
    }

    @Override
    public void onAttacked(IToolStackView tool, ModifierEntry modifier,
                           EquipmentContext context, EquipmentSlot slotType,
                           DamageSource source, float amount, boolean isDirectDamage) {
        final var summonerImpl = summoner;

        LivingEntity defender = context.getEntity();

        // Being hit for zero or less never triggers, and the amount plays no further part, because
        // the defensive summon always passes a fixed 20.
        if (summonerImpl == null || defender.m_9236_().m_5776_() || amount <= 0f) {
            return;
        }
        // Only a source whose m_7639_ is a LivingEntity counts, and that entity becomes the target
        // of the defensive tentacles.
        if (!(source.m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        var data = defender.getPersistentData();
        long now = defender.m_9236_().m_46467_();
        if (now - data.m_128454_(KEY_LAST_DEFENSE) < SUMMON_COOLDOWN) {
            return;
        }
        data.m_128356_(KEY_LAST_DEFENSE, now);

        summonerImpl.summonDefense(defender.m_9236_(), defender, attacker, 20.0f);
    }

    /**
     * summon receives damage that has already been scaled by SUMMON_DAMAGE_RATIO, while
     * summonDefense always receives 20. What a tentacle is and does is left entirely to the
     * installed implementation.
     */
    public interface TentacleSummoner {
        void summon(Level level, LivingEntity owner, LivingEntity target, float damage);
        void summonDefense(Level level, LivingEntity owner, LivingEntity attacker, float damage);
    }
}
