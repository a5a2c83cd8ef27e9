/*
 * Forge event handlers for the JerotesVillage compat, registered by JerotesCompat.init.
 * onLivingHurt scales fire damage by one plus the summed fireDealtBonus times level of every
 * FireAffinityModifier on the attacker's hands and armor. onLevelTick, once every BITE_INTERVAL
 * ticks, makes each swarm with a stored bite count deal that many extra hits to every living
 * entity in its box.
 */
package com.renrorix.compat.jerotes;

import com.jerotes.jerotes.entity.Other.OtherSpell.InsectPlagueEntity;
import com.jerotes.jerotes.util.AttackFind;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * JerotesVillage 联动的 Forge 事件处理。
 *
 * <ul>
 *   <li>火系亲和(攻击侧)：攻击时按身上装备的火系亲和总级别加成火伤害。</li>
 *   <li>清枫虫群：带额外撕裂次数的虫群对盒内活物追加伤害。</li>
 * </ul>
 *
 * 仅在 {@link JerotesCompat#isActive} 为真时被注册，故触及 J村 类安全。
 */
public final class JerotesEvents {
    private JerotesEvents() {}

    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    // ---- 火系亲和（攻击侧）----
    private static final EquipmentSlot[] FIRE_AFFINITY_SLOTS = {
            EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only hurt events whose source yields a LivingEntity from m_7639_ are handled; any other
        // result returns immediately.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (attacker.m_9236_().m_5776_()) return;
        if (!AttackFind.isFireDamage(event.getSource())) return;

        // 累加攻击者各槽位装备上火系亲和词条的 加成 × 级别
        float bonus = 0f;
        // Example: a main-hand tool with fire_apostle at level 2 (0.3 each) plus one armor piece
        // with fire_apostle_armor (bonus 0) sums to 0.6, so 10 damage becomes 16.
        for (EquipmentSlot slot : FIRE_AFFINITY_SLOTS) {
            ItemStack stack = attacker.m_6844_(slot);
            // Only Tinkers tools are read, so a plain item keeps its untagged stack.
            if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) continue;
            ToolStack tool = ToolStack.from(stack);
            for (ModifierEntry entry : tool.getModifierList()) {
                if (entry.getModifier() instanceof FireAffinityModifier fire) {
                    bonus += fire.fireDealtBonus() * entry.getLevel();
                }
            }
        }
        // A zero sum leaves the event amount untouched.
        if (bonus > 0f) {
            event.setAmount(event.getAmount() * (1f + bonus));
        }
    }

    // ---- 清枫虫群（额外撕裂次数）----
    // 每 5 tick 检查一次所有虫群，按其实体数据里记录的额外次数对盒内活物追加伤害。
    private static final int BITE_INTERVAL = 5;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) return;
        // A modulo on the level's m_46467_ value limits the scan to one pass per BITE_INTERVAL
        // ticks.
        if (event.level.m_46467_() % BITE_INTERVAL != 0) return;
        if (!(event.level instanceof ServerLevel serverLevel)) return;

        for (Entity entity : serverLevel.m_8583_()) {
            if (!(entity instanceof InsectPlagueEntity swarm)) continue;
            // Swarms whose value under renrorix_qingfeng_bites is zero or below are skipped.
            int bites = swarm.getPersistentData().m_128451_("renrorix_qingfeng_bites");
            if (bites <= 0) continue;
            // 对虫群碰撞盒内每个活物追加 bites 次伤害
            for (LivingEntity living : serverLevel.m_45976_(
                    LivingEntity.class, swarm.m_20191_())) {
                // Each extra bite is a separate dealDamageTo call, so 3 bites against two entities
                // in the box means six calls per pass.
                for (int i = 0; i < bites; i++) {
                    swarm.dealDamageTo(living);
                }
            }
        }
    }
}
