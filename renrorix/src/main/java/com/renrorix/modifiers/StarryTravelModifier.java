/*
 * Scales a tool's combat with how far its wielder is from the world spawn, measured in chunks as
 * the larger of the X and Z distances. Melee hits gain chunks divided by the configured
 * chunks-per-damage as flat damage, and arrows from the tool get one crit roll each, with chance
 * and extra damage both growing with that same ratio. The tooltip shows these values plus the
 * armor bonus that getArmorBonus computes for the armor modifier. Config values are read on every
 * call, and the per-arrow state sits in the projectile's persistent data.
 */
package com.renrorix.modifiers;

import com.renrorix.GaltcConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class StarryTravelModifier extends Modifier implements
        MeleeDamageModifierHook,
        TooltipModifierHook,
        ProjectileHitModifierHook {
    /**
     * Marks an arrow whose crit roll has been used, so a later hit by the same arrow skips the
     * roll.
     */
    private static final ResourceLocation KEY_ARROW_CRIT_DONE =
            ResourceLocation.fromNamespaceAndPath("renrorix", "starry_arrow_crit_done");

    /**
     * Each chunks-per-damage step adds 10 percent crit chance; callers cap it at 100 percent,
     * which is reached at 10 steps.
     */
    private static final double CRIT_CHANCE_PER_STEP = 0.10;
    private static final double CRIT_BONUS_BASE = 0.5;
    private static final double CRIT_BONUS_PER_STEP = 0.10;
    private static final double CRIT_BONUS_MAX = 2.0;

    /**
     * Crit multiplier is 0.5 plus 0.1 per step, where steps may be fractional, capped at 2.0.
     * Example: 80 chunks at 16 per step is 5 steps, giving 1.0, i.e. extra damage equal to the
     * arrow's base damage; the cap is reached at 15 steps.
     */
    private static double critBonusFor(int chunks, int chunksPerDamage) {
      	// A zero or negative divisor returns the base multiplier instead of dividing.
      	if (chunksPerDamage <= 0) return CRIT_BONUS_BASE;
        double steps = (double) chunks / chunksPerDamage;
        return Math.min(CRIT_BONUS_MAX, CRIT_BONUS_BASE + CRIT_BONUS_PER_STEP * steps);
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this,
                ModifierHooks.MELEE_DAMAGE,
                ModifierHooks.TOOLTIP,
                ModifierHooks.PROJECTILE_HIT
        );
    }

    /**
     * 获取实体当前位置距离出生点的区块数
     * 取X和Z坐标距离的较大值
     */
    private int getDistanceInChunks(LivingEntity entity) {
        // Falls back to block (0, 64, 0) when no spawn position is returned; only X and Z are used
        // afterwards, so the height has no effect.
        BlockPos spawnPos = entity.m_9236_().m_220360_();
        if (spawnPos == null) {
            spawnPos = new BlockPos(0, 64, 0);
        }

        BlockPos entityPos = entity.m_20183_();

        // 计算X和Z方向的区块距离
        int dx = Math.abs(entityPos.m_123341_() - spawnPos.m_123341_()) / 16;
        int dz = Math.abs(entityPos.m_123343_() - spawnPos.m_123343_()) / 16;

        // 取较大值
        return Math.max(dx, dz);
    }

    /**
     * 获取距离加成的护甲值（分离出来以便词条单独调用）
     */
    public static int getArmorBonus(LivingEntity entity) {
        // Recomputes the same distance as getDistanceInChunks, which is an instance method and so
        // cannot be called from this static one.
        BlockPos spawnPos = entity.m_9236_().m_220360_();
        if (spawnPos == null) {
            spawnPos = new BlockPos(0, 64, 0);
        }

        BlockPos entityPos = entity.m_20183_();
        int dx = Math.abs(entityPos.m_123341_() - spawnPos.m_123341_()) / 16;
        int dz = Math.abs(entityPos.m_123343_() - spawnPos.m_123343_()) / 16;
        int chunks = Math.max(dx, dz);

        int chunksPerArmor = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_ARMOR.get();
        // Integer division floors the result: 47 chunks at 8 per armor gives 5.
        return chunks / chunksPerArmor;
    }

    @Override
    public float getMeleeDamage(IToolStackView tool,
                                ModifierEntry modifier,
                                ToolAttackContext context,
                                float baseDamage,
                                float damage) {
        // Without an attacker, or on the client, the damage passes through unchanged.
        if (context.getAttacker() == null || context.getAttacker().m_9236_().m_5776_()) {
            return damage;
        }

        int chunks = getDistanceInChunks(context.getAttacker());
        int chunksPerDamage = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_DAMAGE.get();
        // Float division keeps fractions: 20 chunks at 16 per damage adds 1.25. The modifier level
        // is not used, so every level gives the same bonus.
        float bonus = (float) chunks / chunksPerDamage;

        return damage + bonus;
    }

    @Override
    public void addTooltip(IToolStackView tool,
                           ModifierEntry modifier,
                           Player player,
                           List<Component> tooltip,
                           TooltipKey tooltipKey,
                           TooltipFlag tooltipFlag) {
        // With no player there is no position to measure, so no lines are added.
        if (player == null) {
            return;
        }

        int chunks = getDistanceInChunks(player);
        int chunksPerDamage = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_DAMAGE.get();
        int chunksPerArmor = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_ARMOR.get();

        float damageBonus = (float) chunks / chunksPerDamage;
        int armorBonus = chunks / chunksPerArmor;
        // Uses the same formula and cap as onProjectileHitEntity, and shows 0 when the divisor is
        // not positive.
        double critChance = chunksPerDamage > 0 ? Math.min(1.0, ((double) chunks / chunksPerDamage) * CRIT_CHANCE_PER_STEP) : 0.0;

        tooltip.add(Component.m_237113_("§d当前距离: " + chunks + " 区块"));
        tooltip.add(Component.m_237113_("§d近战加成: +" + String.format("%.1f", damageBonus) + " 伤害"));
        // Percentages are rounded to whole numbers for display, so a crit multiplier of 1.25 shows
        // as 125%.
        tooltip.add(Component.m_237113_("§d箭矢暴击率: +" + String.format("%.0f", critChance * 100)
                + "%（每 " + chunksPerDamage + " 区块 +10%），暴击伤害 +"
                + String.format("%.0f", critBonusFor(chunks, chunksPerDamage) * 100) + "%"));
        tooltip.add(Component.m_237113_("§d盔甲加成: +" + armorBonus + " 护甲"));
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers,
                                         ModDataNBT persistentData,
                                         ModifierEntry modifier,
                                         Projectile projectile,
                                         EntityHitResult hit,
                                         @Nullable LivingEntity attacker,
                                         @Nullable LivingEntity target) {
        // attacker 可能为 null，需要容错
        if (attacker == null || target == null) {
            return false;
        }

        // Crit rolls happen only on the server.
        if (attacker.m_9236_().m_5776_()) {
            return false;
        }

        // Only arrows carry a base damage to scale, so other projectiles are ignored.
        if (!(projectile instanceof AbstractArrow arrow)) {
            return false;
        }

        // 零伤害箭矢不暴击
        if (arrow.m_36789_() <= 0.0) {
            return false;
        }

        // 目标已死：不处理、不消耗次数
        if (target.m_21224_()) {
            return false;
        }

        // 每发箭矢只判定一次暴击
        if (persistentData.contains(KEY_ARROW_CRIT_DONE)) {
            return false;
        }

        int chunksPerDamage = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_DAMAGE.get();
        // A non-positive config value turns arrow crits off here.
        if (chunksPerDamage <= 0) {
            return false;
        }

        int chunks = getDistanceInChunks(attacker);
        // Example: 30 chunks at 10 per damage is 3 steps, a 30 percent chance; 10 or more steps
        // cap at 1.0.
        double critChance = Math.min(1.0, ((double) chunks / chunksPerDamage) * CRIT_CHANCE_PER_STEP);

        // Chance is zero only at distance 0 chunks, and then the arrow stays unmarked and keeps
        // its roll for a later hit.
        if (critChance <= 0.0) {
            return false;
        }

        // 只有触发判定才消耗次数
        persistentData.putBoolean(KEY_ARROW_CRIT_DONE, true);

        // A roll at or above the chance is a miss; the arrow is already marked, so a miss uses up
        // its only roll.
        if (attacker.m_217043_().m_188500_() >= critChance) {
            return false;
        }

        // 从原版箭矢构造暴击伤害
        DamageSource source = attacker.m_269291_().m_269418_(arrow, attacker);
        double critBonus = critBonusFor(chunks, chunksPerDamage);
        // Example: base damage 2.0 with a multiplier of 1.0 gives a crit of 2.0.
        float critDamage = (float) (arrow.m_36789_() * critBonus);

        // The crit is dealt as a separate secondary attack through ToolAttackUtil, using the arrow
        // source built above.
        ToolAttackUtil.attackEntitySecondary(source, critDamage, target, target, true);

        return false;
    }
}
