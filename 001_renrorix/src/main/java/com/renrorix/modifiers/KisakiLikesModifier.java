/*
 * Converts damage a player has taken into bonus melee damage against the same attacker, and mends
 * the tool and heals the holder while it is selected. The damage listener fills a static
 * per-player map of attacker UUID to running total and last-hit time, and the death listener drops
 * that player's map. onModifyMeleeDamage spends the record for the struck target at 30% per
 * modifier level. isKisakiMaterial decides both which off-hand items allow the mending here and
 * which items KisakiHatesModifier spares.
 */
package com.renrorix.modifiers;

import com.renrorix.Register.galtc2Modifier;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.item.armor.ModifiableArmorItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class KisakiLikesModifier extends BaseModifiers {

    private static final float RETALIATION_RATIO = 0.3f;  // 30%
    private static final long RECALL_TICKS = 6000L;       // 5 min * 60s * 20t
    private static final float HEAL_PER_SECOND = 1.0f;
    private static final float REPAIR_PERCENT = 0.005f;   // 0.5% of max durability per second

    // per player: damage taken from each attacker
    private static final Map<UUID, Map<UUID, DamageRecord>> DAMAGE_RECORDS = new ConcurrentHashMap<>();

    /**
     * lastTime is the m_46467_() value of the latest hit; both the window reset and the expiry
     * check in consumeRetaliation measure from it.
     */
    private record DamageRecord(float cumulative, long lastTime) {

    }

    public KisakiLikesModifier() {
        // Listeners are added for each constructed instance, with no static guard.
        MinecraftForge.EVENT_BUS.addListener(this::onLivingDamage);
        MinecraftForge.EVENT_BUS.addListener(this::onLivingDeath);
    }

    private void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (event.getEntity() instanceof Player player) {
            // Zero or negative amounts are dropped so they cannot open or refresh a window.
            if (event.getAmount() <= 0.0f) {
                return;
            }
            LivingEntity attacker = getSourceLiving(event.getSource());
            if (attacker == null) {
                return;
            }
            long time = player.m_9236_().m_46467_();
            DAMAGE_RECORDS
                    .computeIfAbsent(player.m_20148_(), k -> new ConcurrentHashMap<>())
                    .compute(attacker.m_20148_(), (k, old) -> {
                        // A gap over RECALL_TICKS restarts the total, otherwise the amount is
                        // added: 4 at time 0 and 6 at 5000 give 10, but 6 at 7000 gives 6. Every
                        // hit moves lastTime, so steady hits keep a window open, and compute keeps
                        // the update atomic per key.
                        if (old == null || time - old.lastTime > RECALL_TICKS) {
                            return new DamageRecord(event.getAmount(), time);
                        } else {
                            return new DamageRecord(old.cumulative + event.getAmount(), time);
                        }
                    });
        }
    }

    private void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (event.getEntity() instanceof Player player) {
            DAMAGE_RECORDS.remove(player.m_20148_());
        }
    }

    /**
     * Credits the direct living entity first, then the living owner of a direct projectile, then a
     * living m_7639_() entity; otherwise it returns null and the hit is not recorded.
     */
    private static LivingEntity getSourceLiving(DamageSource source) {
        Entity direct = source.m_7640_();
        if (direct instanceof LivingEntity living) {
            return living;
        }
        if (direct instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner) {
            return owner;
        }
        if (source.m_7639_() instanceof LivingEntity sourceLiving) {
            return sourceLiving;
        }
        return null;
    }

    @Override
    public float onModifyMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, LivingEntity attacker, LivingEntity target, float baseDamage, float actualDamage) {
        if (attacker instanceof Player player) {
            // When m_21224_() is true no record is consumed, so it stays for a later hit.
            if (target.m_21224_()) {
                return actualDamage;
            }
            float bonus = consumeRetaliation(player, target, modifier.getLevel());
            return actualDamage + bonus;
        }
        return actualDamage;
    }

    @SuppressWarnings("ConstantConditions")
    private static float consumeRetaliation(Player player, LivingEntity target, int level) {
        Map<UUID, DamageRecord> records = DAMAGE_RECORDS.get(player.m_20148_());
        if (records == null) {
            return 0.0f;
        }
        // remove rather than get: the stored damage is spent on one hit, and the next hit on that
        // attacker gets nothing until new damage is recorded.
        DamageRecord record = records.remove(target.m_20148_());
        if (record == null) {
            return 0.0f;
        }
        long gameTime = player.m_9236_().m_46467_();
        // A stale record was already removed above, so it is discarded as well as ignored.
        if (gameTime - record.lastTime > RECALL_TICKS) {
            return 0.0f;
        }
        // E.g. 10 recorded damage at level 2 gives 10 * 0.3 * 2 = 6 extra.
        return record.cumulative * RETALIATION_RATIO*level;
    }

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity holder, int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_()) {
            return;
        }
        if (!isSelected) {
            return;
        }
        if (holder instanceof Player player) {
            if (tool.isBroken()) {
                return;
            }
            ItemStack offhand = holder.m_21206_();
            // Any off-hand item that is not Kisaki material stops the effect; this check runs
            // before the 20-unit throttle.
            if (!offhand.m_41619_() && !isKisakiMaterial(offhand)) {
                return;
            }
            if (level.m_46467_() % 20L != 0) {
                return;
            }
            if (tool.getDamage() > 0) {
                int maxDurability = (int) tool.getStats().get(ToolStats.DURABILITY).floatValue();
                // A maximum of 1000 repairs 5 per step; below 200 truncation gives 0 and the floor
                // raises it to 1.
                int repair = Math.max(1, (int) (maxDurability * REPAIR_PERCENT));
                ToolDamageUtil.repair(tool, repair);
            }
            if (player.m_21223_() < player.m_21233_()) {
                player.m_5634_(HEAL_PER_SECOND);
            }
        }
    }

    /**
     * True only for a modifiable tool or armour item carrying any level of kisaki, kisaki_likes or
     * kisaki_hates; other items return before ToolStack.from is called.
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean isKisakiMaterial(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (!(stack.m_41720_() instanceof ModifiableItem) && !(stack.m_41720_() instanceof ModifiableArmorItem)) {
            return false;
        }
        IToolStackView tool = ToolStack.from(stack);
        return tool.getModifierLevel(galtc2Modifier.kisaki.get()) > 0
                || tool.getModifierLevel(galtc2Modifier.kisaki_likes.get()) > 0
                || tool.getModifierLevel(galtc2Modifier.kisaki_hates.get()) > 0;
    }
}
