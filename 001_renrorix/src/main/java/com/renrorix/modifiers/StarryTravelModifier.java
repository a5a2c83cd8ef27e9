/*
 * Measures how far an entity is from the level's m_220360_() position in chunks, as the larger of
 * the absolute x and z block offsets each divided by 16. Height is ignored, and (0, 64, 0) is used
 * when that position is null. Melee damage gains chunks / STARRY_TRAVEL_CHUNKS_PER_DAMAGE as a
 * float. The static getArmorBonus integer-divides by STARRY_TRAVEL_CHUNKS_PER_ARMOR and is read by
 * StarryTravelArmorModifier. The tooltip shows both values for the viewing player.
 */
package com.renrorix.modifiers;

import com.renrorix.GaltcConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.TooltipFlag;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 星旅修改器 (Starry Travel)
 * 武器：按远离出生点的区块数增加伤害
 * 盔甲：按远离出生点的区块数增加护甲，换算比例由配置决定
 */
public class StarryTravelModifier extends Modifier implements MeleeDamageModifierHook, TooltipModifierHook {

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE, ModifierHooks.TOOLTIP);
    }

    private int getDistanceInChunks(LivingEntity entity) {
        BlockPos spawnPos = entity.m_9236_().m_220360_();
        if (spawnPos == null) {
            spawnPos = new BlockPos(0, 64, 0);
        }
        BlockPos entityPos = entity.m_20183_();
        // Taking the absolute value before dividing makes both directions truncate alike. Entity
        // x=100 and z=-40 with the origin at 0,0 give dx=6 and dz=2, so the distance is 6.
        int dx = Math.abs(entityPos.m_123341_() - spawnPos.m_123341_()) / 16;
        int dz = Math.abs(entityPos.m_123343_() - spawnPos.m_123343_()) / 16;
        return Math.max(dx, dz);
    }

    /**
     * This repeats the distance calculation but is static, so StarryTravelArmorModifier can call
     * it without an instance. Six chunks with a config value of 4 give 1.
     */
    public static int getArmorBonus(LivingEntity entity) {
        BlockPos spawnPos = entity.m_9236_().m_220360_();
        if (spawnPos == null) {
            spawnPos = new BlockPos(0, 64, 0);
        }
        BlockPos entityPos = entity.m_20183_();
        int dx = Math.abs(entityPos.m_123341_() - spawnPos.m_123341_()) / 16;
        int dz = Math.abs(entityPos.m_123343_() - spawnPos.m_123343_()) / 16;
        int chunks = Math.max(dx, dz);
        int chunksPerArmor = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_ARMOR.get();
        return chunks / chunksPerArmor;
    }

    // 武器伤害加成
    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float baseDamage, float damage) {
        if (context.getAttacker() == null) return damage;
        // The damage passes through unchanged when there is no attacker or when m_5776_() is true.
        if (context.getAttacker().m_9236_().m_5776_()) return damage;

        int chunks = getDistanceInChunks(context.getAttacker());
        int chunksPerDamage = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_DAMAGE.get();
        // The division is in float, so 6 chunks at 4 per damage adds 1.5 rather than 1.
        float bonus = (float) chunks / chunksPerDamage;
        return damage + bonus;
    }

    // 添加tooltip显示
    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifier, Player player, List<Component> tooltip, TooltipKey tooltipKey, TooltipFlag tooltipFlag) {
        // The tooltip is skipped when no player is supplied.
        if (player == null) return;

        int chunks = getDistanceInChunks(player);
        int chunksPerDamage = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_DAMAGE.get();
        int chunksPerArmor = GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_ARMOR.get();
        
        float damageBonus = (float) chunks / chunksPerDamage;
        // The same formulas are applied to the player's current position at display time. The
        // damage bonus is shown with one decimal, so 7/3 displays as 2.3.
        int armorBonus = chunks / chunksPerArmor;

        tooltip.add(Component.m_237113_("§d当前距离: " + chunks + " 区块"));
        tooltip.add(Component.m_237113_("§d武器加成: +" + String.format("%.1f", damageBonus) + " 伤害"));
        tooltip.add(Component.m_237113_("§d盔甲加成: +" + armorBonus + " 护甲"));
    }
}
