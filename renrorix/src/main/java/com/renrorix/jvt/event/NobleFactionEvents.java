/*
 * Listens for JerotesFactionEvent and marks a pair as friends and not enemies. This happens when
 * one of the two living entities is a Player with a NOBLE_UPGRADE modifier on some armor piece and
 * the other passes OtherEntityFactionFind.isResurrecter. onFactionCheck works out which side is
 * the player, checks the other side, then calls wearsNobleUpgrade, which scans ARMOR_SLOTS. An
 * event that fails any check is returned untouched, so whatever friend or enemy values it already
 * holds stay as they are.
 */
package com.renrorix.jvt.event;

import com.renrorix.jvt.Register.JvtModifier;
import com.jerotes.jerotes.forge.JerotesFactionEvent;
import com.jerotes.jerotesvillage.util.OtherEntityFactionFind;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import slimeknights.tconstruct.library.tools.helper.ModifierUtil;

/**
 * 贵族派系效果事件
 *
 * 穿着贵族升华装备的玩家与 Resurrecter 类实体（尸泥）互为友善、不敌对。
 */
public class NobleFactionEvents {

    /**
     * Only the four armor slots are scanned, so a tool carrying the modifier that is held in
     * either hand does not count.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /**
     * 当一方是穿着贵族升华的玩家、另一方是尸泥时，强制设为友善（且不敌对）。
     */
    @SubscribeEvent
    public static void onFactionCheck(JerotesFactionEvent event) {
        LivingEntity first = event.getLiving1();
        LivingEntity second = event.getLiving2();
        if (first == null || second == null) {
            return;
        }
        // 判定哪一侧是玩家、哪一侧是尸泥
        Player player;
        LivingEntity sediment;
        // If both sides are players, the first is taken as the player and only the second is
        // tested with isResurrecter.
        if (first instanceof Player p) {
            player = p;
            sediment = second;
        } else if (second instanceof Player p) {
            player = p;
            sediment = first;
        } else {
            return;
        }
        if (!OtherEntityFactionFind.isResurrecter(sediment.m_6095_())) {
            return;
        }
        if (!wearsNobleUpgrade(player)) {
            return;
        }
        event.setFriend(true);
        event.setEnemy(false);
    }

    /** 装备中是否有贵族升华 */
    private static boolean wearsNobleUpgrade(Player player) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = player.m_6844_(slot);
            if (ModifierUtil.getModifierLevel(stack, JvtModifier.NOBLE_UPGRADE) > 0) {
                return true;
            }
        }
        return false;
    }
}
