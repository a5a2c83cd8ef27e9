/*
 * Ties an owned maid's damage and buffs to armor that carries this modifier. When a qualifying
 * maid is hurt, onLivingHurtEvent passes 80% of the damage to the owner through the owner's
 * m_6469_ call. The maid's damage is cut only if that call returns true. REENTRY keeps that nested
 * hurt from running the transfer again. A separate listener, registered in the constructor,
 * refreshes resistance and regeneration on maids whose own armor carries the modifier.
 */
package com.renrorix.compat.littlemaid.modifiers;

import com.renrorix.compat.littlemaid.LittleMaidModifiers;
import com.renrorix.modifiers.BaseModifiers;
import com.renrorix.modifiers.TraitLevels;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.logging.LogUtils;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.slf4j.Logger;

import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * 同心（one_heart）：
 * - 酒狐受到伤害时，若主人在 100 格内且盔甲带有同心，其中 80% 转移给主人承担。
 * - 酒狐自身盔甲带有同心时，每秒刷新抗性提升 II、生命恢复 III（不再刷新后自然过期）。
 */
public class OneHeartModifier extends BaseModifiers {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final float TRANSFER_RATIO = 0.8F;
    private static final double MAX_TRANSFER_DISTANCE = 100.0D;
    /** 正在结算转移伤害的标记，避免代付伤害再次触发本逻辑导致死循环。 */
    private static final ThreadLocal<Boolean> REENTRY = ThreadLocal.withInitial(() -> Boolean.FALSE);
    /** 酒狐身上效果的等级：抗性 II（amplifier = 1）、生命恢复 III（amplifier = 2）。 */
    private static final int RESISTANCE_AMPLIFIER = 1;
    private static final int REGENERATION_AMPLIFIER = 2;
    /**
     * 120 is six refresh intervals, so the effects never lapse between refreshes and end 120 ticks
     * after the last one.
     */
    private static final int EFFECT_DURATION = 120;
    private static final int EFFECT_INTERVAL = 20;
    private static final int TRANSFER_RATIO_DISPLAY = 80;

    public OneHeartModifier() {
        MinecraftForge.EVENT_BUS.addListener(this::onLivingTick);
    }

    /** 单级词条。 */
    @Override
    public boolean isSingleLevel() {
        return true;
    }

    @Override
    public void onLivingHurtEvent(LivingHurtEvent event) {
        if (Boolean.TRUE.equals(REENTRY.get())) {
            return;
        }
        // Only maids for which m_5776_ is false are handled; canceled events and zero or negative
        // amounts leave the damage unchanged.
        if (!(event.getEntity() instanceof EntityMaid maid) || maid.m_9236_().m_5776_()) {
            return;
        }
        if (event.isCanceled()) {
            return;
        }
        float amount = event.getAmount();
        if (amount <= 0) {
            return;
        }
        if (!JiuHuHelper.isJiuHu(maid)) {
            return;
        }
        // The owner must be a Player that passes m_6084_, matches neither m_7500_ nor m_5833_, and
        // is within MAX_TRANSFER_DISTANCE.
        if (!(maid.m_269323_() instanceof Player owner) || !owner.m_6084_()) {
            return;
        }
        if (owner.m_7500_() || owner.m_5833_()) {
            return;
        }
        // The result of m_20280_ is compared against 100 squared, 10000, so it is treated as a
        // squared distance.
        if (owner.m_20280_(maid) > MAX_TRANSFER_DISTANCE * MAX_TRANSFER_DISTANCE) {
            return;
        }
        // 总开关：只有当酒狐的主人（玩家）自身装备了同心时，转移效果才存在。
        if (!wearsOneHeart(owner)) {
            return;
        }
        // Example: 10 damage gives a transfer of 8.
        float transfer = amount * TRANSFER_RATIO;
        if (transfer <= 0) {
            return;
        }
        DamageSource source = event.getSource();
        // A source whose m_7639_ is the owner is swapped for one built from the owner level's
        // m_269111_().m_269264_() before the owner is charged.
        if (source.m_7639_() == owner) {
            source = owner.m_9236_().m_269111_().m_269264_();
        }
        boolean paid = false;
        // The flag is set only around the owner's hurt call and cleared in finally, so an
        // exception cannot leave transfers disabled on this thread.
        REENTRY.set(Boolean.TRUE);
        try {
            paid = owner.m_6469_(source, transfer);
        } catch (RuntimeException exception) {
            LOGGER.warn("[renrorix] 同心：给玩家结算转移伤害时出错，本次不转移", exception);
        } finally {
            REENTRY.set(Boolean.FALSE);
        }
        LOGGER.debug("[renrorix] one_heart: maid {} transfer {} paid {}", maid.m_7755_().getString(), transfer, paid);
        // 仅在主人成功承受伤害后才减免酒狐的伤害。
        if (paid) {
            // Continuing the example, the maid keeps 10 - 8 = 2; if the owner's call returned
            // false, it keeps all 10.
            event.setAmount(amount - transfer);
        }
    }

    /** 检查玩家盔甲栏中是否有带同心（one_heart）且未损坏的工具，作为转移效果的总开关。 */
    private static boolean wearsOneHeart(Player player) {
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
                continue;
            }
            // ensureInitialized runs before ToolStack.from on each modifiable stack; broken tools
            // are skipped, and the first tool with a level above 0 ends the search.
            ToolStack.ensureInitialized(stack);
            ToolStack tool = ToolStack.from(stack);
            if (tool.isBroken()) {
                continue;
            }
            if (tool.getModifiers().getLevel(LittleMaidModifiers.ONE_HEART_ID) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 酒狐盔甲带有同心时，每 EFFECT_INTERVAL Tick 为其刷新抗性提升 II 与生命恢复 III；
     * 不再刷新后效果自然过期。
     */
    private void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Runs on every living tick but returns at once for non-maids, when m_5776_ holds, and on
        // ticks not divisible by EFFECT_INTERVAL.
        if (!(event.getEntity() instanceof EntityMaid maid) || maid.m_9236_().m_5776_()) {
            return;
        }
        if (!JiuHuHelper.isJiuHu(maid)) {
            return;
        }
        Level level = maid.m_9236_();
        if (level.m_46467_() % EFFECT_INTERVAL != 0L) {
            return;
        }
        // Reads the maid's own armor through TraitLevels; the damage transfer checks the owner's
        // armor instead.
        if (TraitLevels.armorLevel(maid, LittleMaidModifiers.ONE_HEART_ID) <= 0) {
            return;
        }
        maid.m_7292_(new MobEffectInstance(MobEffects.f_19606_, EFFECT_DURATION, RESISTANCE_AMPLIFIER, true, false, true));
        maid.m_7292_(new MobEffectInstance(MobEffects.f_19605_, EFFECT_DURATION, REGENERATION_AMPLIFIER, true, false, true));
    }
}
