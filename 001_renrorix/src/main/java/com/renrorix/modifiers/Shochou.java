/*
 * When a player's melee hit deals positive damage and m_9236_().f_46443_ is false, rolls against
 * the configured chance. On success it spawns an ItemEntity of the configured item at the target's
 * position, with a count from the configured maximum. A per-player cooldown, kept in a static map
 * keyed by UUID, is set only after an item actually spawns. A failed roll, a bad item id or a
 * missing living target leaves the cooldown unchanged.
 */
package com.renrorix.modifiers;

import com.renrorix.GaltcConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Shochou
 * 玩家近战造成伤害时，按配置的概率在目标处掉落 1 到配置上限个配置的货币物品
 */
public class Shochou extends Modifier implements MeleeHitModifierHook {

    // 存储每个玩家的最后掉落时间
    private static final Map<UUID, Long> LAST_DROP_TIME = new ConcurrentHashMap<>();

    // 掉落冷却：2秒（40 ticks）
    private static final long COOLDOWN_TICKS = 40;

    @Override
    protected void registerHooks(@NotNull ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        if (damageDealt <= 0) return;

        LivingEntity attackerLiving = context.getAttacker();
        if (attackerLiving == null || attackerLiving.m_9236_().f_46443_) return;
        if (!(attackerLiving instanceof Player attacker)) return;

        // 检查冷却
        long currentTime = attacker.m_9236_().m_46467_();
        // A null value means this player has never received a drop. With a last drop at 300, hits
        // until 339 are ignored.
        Long lastDrop = LAST_DROP_TIME.get(attacker.m_20148_());
        if (lastDrop != null && (currentTime - lastDrop) < COOLDOWN_TICKS) {
            return;
        }

        // 获取掉落概率（配置文件）
        double chance = GaltcConfig.COMMON.SHOCHOU_DROP_CHANCE.get();
        // A drop happens only when m_188500_() is below the configured chance.
        if (attacker.m_217043_().m_188500_() >= chance) {
            return;
        }

        // 获取掉落数量（1 到 最大值）
        int dropMax = GaltcConfig.COMMON.SHOCHOU_DROP_AMOUNT.get();
        // A maximum of zero or less turns drops off, and it keeps the bound passed to m_188503_
        // positive.
        if (dropMax <= 0) return;

        int dropCount = 1 + attacker.m_217043_().m_188503_(dropMax);
        
        // 获取物品ID并查找物品
        ResourceLocation itemLoc = ResourceLocation.m_135820_(GaltcConfig.COMMON.SHOCHOU_MONEY_ITEM.get());
        // A config string that does not parse yields null here, and no drop is made.
        if (itemLoc == null) return;
        
        Item moneyItem = ForgeRegistries.ITEMS.getValue(itemLoc);
        // A null registry result and Items.f_41852_ are both treated as no item.
        if (moneyItem == null || moneyItem == Items.f_41852_) return;

        ItemStack dropStack = new ItemStack(moneyItem, dropCount);

        // 在目标位置掉落物品
        LivingEntity target = context.getLivingTarget();
        // The target is checked after the roll and the stack are built. A hit without a living
        // target uses the roll but does not start the cooldown.
        if (target == null) return;

        Level level = attacker.m_9236_();
        ItemEntity itemEntity = new ItemEntity(level, target.m_20185_(), target.m_20186_(), target.m_20189_(), dropStack);
        // The cooldown is recorded only after the item entity has been added to the level.
        level.m_7967_(itemEntity);

        // 更新冷却时间
        LAST_DROP_TIME.put(attacker.m_20148_(), currentTime);
    }
}
