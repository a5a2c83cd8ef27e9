/*
 * Replaces plain melee damage from maids holding a Tinkers tool with a full Tinkers attack. The
 * hurt listener requires a maid attacker, a target other than herself, and an unbroken,
 * non-launcher modifiable item in her main hand. It then runs ToolAttackUtil under a reentrancy
 * flag and cancels the original event only when that attack reports success.
 */
package com.renrorix.compat.littlemaid;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.item.ranged.ModifiableLauncherItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * 女仆手持匠魂近战工具造成伤害时，改用 {@link ToolAttackUtil} 进行匠魂攻击；
 * 攻击成功则取消这次原版伤害，否则放行原版。弓弩等发射器不处理。
 */
public final class TinkersMaidMeleeCompat {
    /** 防止 ToolAttackUtil 伤害再次进入本处理（防重入递归）。 */
    private static boolean attacking = false;

    private TinkersMaidMeleeCompat() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(TinkersMaidMeleeCompat::onLivingHurt);
    }

    private static void onLivingHurt(LivingHurtEvent event) {
        // The flag is static and shared, so the hurt event raised inside attackEntity returns here
        // at once instead of recursing.
        if (attacking) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof EntityMaid maid)) {
            return;
        }
        LivingEntity target = event.getEntity();
        if (target == maid) {
            return;
        }
        ItemStack stack = maid.m_21205_();
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ModifiableItem)) {
            return;
        }
        // 匠魂发射器（弓、弩等）不在这里替换成近战攻击
        if (stack.m_41720_() instanceof ModifiableLauncherItem) {
            return;
        }
        IToolStackView tool = ToolStack.from(stack);
        // Broken tools fall back to plain damage.
        if (tool.isBroken()) {
            return;
        }
        attacking = true;
        boolean replaced = false;
        try {
            // The plain hit being replaced has already started the target's hurt cooldown; clear it so
            // the Tinkers hit lands in full instead of only its excess over the plain hit.
            target.f_19802_ = 0;
            // MAIN_HAND matches where the stack was read from.
            replaced = ToolAttackUtil.attackEntity(tool, maid, InteractionHand.MAIN_HAND,
                    target, ToolAttackUtil.NO_COOLDOWN, false);
        } catch (Throwable ignored) {
            // 攻击失败时放行原版伤害
        } finally {
            // The flag is cleared in finally so a thrown attack cannot leave the hook disabled for
            // good.
            attacking = false;
        }
        if (replaced) {
            // 匠魂攻击已生效，取消原版伤害
            event.setCanceled(true);
        }
    }
}
