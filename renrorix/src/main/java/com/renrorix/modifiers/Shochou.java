/*
 * Gives a player a configured chance to spawn a configured item at the position of a living entity
 * they hit in melee or with an arrow. Both hooks filter down to a Player attacker, past the
 * level-side checks the class doc calls server-side only, and then hand off to tryDrop. tryDrop
 * applies a per-player cooldown, rolls the chance, resolves the item id from config and spawns the
 * stack. The cooldown lives in a static map keyed by player UUID, which all Shochou instances
 * share and which is held only in memory.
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
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

/**
 * Hit has a configured chance to drop the configured item, 1~max items each time, server-side only.
 * 近战命中与箭矢命中实体时生效。
 */
public class Shochou extends Modifier
        implements MeleeHitModifierHook, ProjectileHitModifierHook {

    /**
     * Maps a player's UUID to the game tick of their last successful drop. Entries are only added
     * or overwritten, never removed.
     */
    private static final Map<UUID, Long> LAST_DROP_TIME =
            new ConcurrentHashMap<>();

    /**
     * 40gt = 2s.
     */
    private static final long COOLDOWN_TICKS = 40L;

    @Override
    protected void registerHooks(ModuleHookMap.@NotNull Builder hookBuilder) {
        hookBuilder.addHook(this,
            ModifierHooks.MELEE_HIT,
            ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                               ToolAttackContext context, float damageDealt) {
        // A melee hit that dealt no damage cannot drop anything; the arrow path has no matching
        // check.
        if (damageDealt <= 0) return;
        LivingEntity attackerLiving = context.getAttacker();
        if (attackerLiving == null || attackerLiving.m_9236_().f_46443_) return;
        if (!(attackerLiving instanceof Player attacker)) return;

        LivingEntity target = context.getLivingTarget();
        if (target == null) return;

        tryDrop(attacker, target);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData,
                                          ModifierEntry modifier, Projectile projectile,
                                          EntityHitResult hit,
                                          @Nullable LivingEntity attacker,
                                          @Nullable LivingEntity target) {
        if (attacker == null || target == null) return false;
        if (attacker.m_9236_().m_5776_() || target.m_21224_()) return false;
        // Only AbstractArrow projectiles count, and only when the shooter is a Player.
        if (!(projectile instanceof AbstractArrow)) return false;
        if (!(attacker instanceof Player player)) return false;

        tryDrop(player, target);
        return false; // don't consume the hit
    }

    /** Roll the drop chance and spawn 1~max of the item at target's position. */
    private static void tryDrop(Player attacker, LivingEntity target) {
        long currentTime = attacker.m_9236_().m_46467_();
        Long lastDrop = LAST_DROP_TIME.get(attacker.m_20148_());
        // A player with no entry has no cooldown. With a last drop at tick 100, tick 120 gives 20,
        // which is below 40, so nothing happens.
        if (lastDrop != null && (currentTime - lastDrop) < COOLDOWN_TICKS) return;

        double chance = GaltcConfig.COMMON.SHOCHOU_DROP_CHANCE.get();
        // With a chance of 0.25, a roll of 0.3 fails. A failed roll does not write the map, so the
        // player's next hit rolls again straight away.
        if (attacker.m_217043_().m_188500_() >= chance) return;

        int dropMax = GaltcConfig.COMMON.SHOCHOU_DROP_AMOUNT.get();
        // A configured maximum of 0 or less disables drops, even after a successful roll.
        if (dropMax <= 0) return;

        // With dropMax set to 3, the count is 1 plus m_188503_(3), which matches the class doc's
        // 1~max range of 1 to 3 items.
        int dropCount = 1 + attacker.m_217043_().m_188503_(dropMax);
        ResourceLocation itemLoc = ResourceLocation.m_135820_(
            GaltcConfig.COMMON.SHOCHOU_MONEY_ITEM.get());
        // A config string that gives null here ends the attempt without starting the cooldown.
        if (itemLoc == null) return;
        Item moneyItem = ForgeRegistries.ITEMS.getValue(itemLoc);
        // A null lookup and the Items.f_41852_ entry are both rejected, again without starting the
        // cooldown.
        if (moneyItem == null || moneyItem == Items.f_41852_) return;

        ItemStack dropStack = new ItemStack(moneyItem, dropCount);
        Level level = attacker.m_9236_();
        ItemEntity itemEntity = new ItemEntity(
            level, target.m_20185_(), target.m_20186_(), target.m_20189_(), dropStack);
        level.m_7967_(itemEntity);

        // The cooldown is stamped only after the item entity has been added, so the 40 ticks
        // always count from the last real drop.
        LAST_DROP_TIME.put(attacker.m_20148_(), currentTime);
    }
}
