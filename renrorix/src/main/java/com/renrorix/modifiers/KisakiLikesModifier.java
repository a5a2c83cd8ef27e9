/*
 * Tracks, for each player, how much damage each living attacker has dealt in the last 6000 game
 * ticks, and turns that record into bonus damage when the player strikes the same attacker back.
 * The Forge listeners added in the constructor fill the shared static map on damage and prune it
 * on death and logout. The melee and arrow hooks call consumeRetaliation, which removes the
 * record, so each grudge pays out once. Separately, a selected tool with an empty offhand or a
 * Kisaki item in the offhand repairs itself and heals the player once per 20 game ticks.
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
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.item.armor.ModifiableArmorItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/**
 * Kisaki Likes 修饰器
 *   - 玩家每受到一次伤害：累积本次伤害值，持续 5 分钟
 *   - 玩家击中敌人：额外附加该敌人在 5 分钟内对玩家累积伤害值 × 0.30 × 等级
 *   - 主手持有该工具且副手为空或持有异世界素材时：每 1 秒修复 0.5% 耐久 + 给予 1 点回血
 */
public class KisakiLikesModifier extends BaseModifiers {

    /**
     * Example: 10 recorded damage at level 2 adds 10 × 0.30 × 2 = 6.
     */
    private static final float RETALIATION_RATIO = 0.30f;
    /**
     * 6000 ticks is five minutes at the standard 20 ticks per second; both recording and payout
     * measure it from the last hit's time.
     */
    private static final long RECALL_TICKS = 6000L;
    private static final float HEAL_PER_SECOND = 1.0f;
    private static final float REPAIR_PERCENT = 0.005f;

    /**
     * cumulative sums the damage in the current streak; lastTime is the game time of the latest
     * hit, so each new hit restarts the window.
     */
    private record DamageRecord(float cumulative, long lastTime) {}

    /** player UUID -> attacker UUID -> record */
    private static final Map<UUID, Map<UUID, DamageRecord>> DAMAGE_RECORDS
            = new ConcurrentHashMap<>();

    /**
     * The listeners are added per instance, while the map they fill is static and shared by all
     * instances.
     */
    public KisakiLikesModifier() {
        MinecraftForge.EVENT_BUS.addListener(this::onLivingDamage);
        MinecraftForge.EVENT_BUS.addListener(this::onLivingDeath);
        MinecraftForge.EVENT_BUS.addListener(this::onLoggedOut);
    }

    // =========================
    // 事件监听
    // =========================

    private void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Player player)) return;
        // Zero or negative amounts leave no record.
        if (event.getAmount() <= 0) return;

        LivingEntity attacker = getSourceLiving(event.getSource());
        // Damage with no living source, such as a fall, is not recorded.
        if (attacker == null) return;

        // Game time of the player's level, the same clock consumeRetaliation checks against.
        long time = player.m_9236_().m_46467_();
        Map<UUID, DamageRecord> records = DAMAGE_RECORDS.computeIfAbsent(player.m_20148_(), k -> new ConcurrentHashMap<>());
        // Records past the window are dropped, so the map holds only what can still pay out.
        records.values().removeIf(r -> time - r.lastTime > RECALL_TICKS);
        records.compute(attacker.m_20148_(), (k, old) -> {
                    // Example: hits of 4 and then 6 within 6000 ticks store 10; a hit after a
                    // longer gap starts again from its own amount.
                    if (old == null || time - old.lastTime > RECALL_TICKS) {
                        return new DamageRecord(event.getAmount(), time);
                    }
                    return new DamageRecord(old.cumulative + event.getAmount(), time);
                });
    }

    private void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // A dead attacker's records can never pay out again.
        DAMAGE_RECORDS.values().forEach(records -> records.remove(event.getEntity().m_20148_()));
        // A dead player also loses the whole map of grudges it held.
        if (event.getEntity() instanceof Player player) {
            DAMAGE_RECORDS.remove(player.m_20148_());
        }
    }

    private void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // An offline player's records are dropped, so the map holds only players still online.
        DAMAGE_RECORDS.remove(event.getEntity().m_20148_());
    }

    // =========================
    // 复仇伤害
    // =========================

    /** DamageSource 可能是箭/投射物/直接伤害，统一提取造成伤害的 LivingEntity */
    private static LivingEntity getSourceLiving(DamageSource source) {
        // Checked in order: a living direct hitter, then the living owner of a projectile, then
        // the source's causing entity.
        Entity direct = source.m_7640_();
        if (direct instanceof LivingEntity living) return living;
        if (direct instanceof Projectile projectile
                && projectile.m_19749_() instanceof LivingEntity owner) {
            return owner;
        }
        if (source.m_7639_() instanceof LivingEntity living) return living;
        return null;
    }

    @Override
    public float onModifyMeleeDamage(IToolStackView tool, ModifierEntry modifier,
                                     ToolAttackContext context, LivingEntity attacker,
                                     LivingEntity target, float baseDamage, float actualDamage) {
        if (!(attacker instanceof Player player)) return actualDamage;
        // The early return leaves the record in place, so a dying target does not use it up.
        if (target.m_21224_()) return actualDamage;

        // The bonus is added on top of the damage the other modifiers have already computed.
        float bonus = consumeRetaliation(player, target, modifier.getLevel());
        return actualDamage + bonus;
    }

    /** 箭矢命中：用箭类型 DamageSource 触发副攻击 */
    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData,
                                      int level, Projectile projectile, AbstractArrow arrow,
                                      EntityHitResult hit, LivingEntity attacker, LivingEntity target) {
        if (level <= 0 || attacker == null || target == null) return;
        if (attacker.m_9236_().m_5776_() || target.m_21224_()) return;
        if (!(attacker instanceof Player player)) return;
        if (!(projectile instanceof AbstractArrow)) return;

        float bonus = consumeRetaliation(player, target, level);
        // With no record there is no secondary attack at all.
        if (bonus <= 0) return;

        DamageSource damageSource = player.m_269291_().m_269418_(arrow, player);
        // The bonus lands as a separate hit with an arrow damage source attributed to the player.
        ToolAttackUtil.attackEntitySecondary(damageSource, bonus, target, target, true);
    }

    /** 查询并清除针对该目标的累积伤害，返回 累积 × 0.30 × 等级 */
    private static float consumeRetaliation(Player player, LivingEntity target, int level) {
        Map<UUID, DamageRecord> records = DAMAGE_RECORDS.get(player.m_20148_());
        if (records == null) return 0f;

        // Removed before the age check, so a stale record is thrown away just as a fresh one is
        // paid out.
        DamageRecord record = records.remove(target.m_20148_());
        if (record == null) return 0f;

        long gameTime = player.m_9236_().m_46467_();
        // Catches records whose window ran out with no later damage event to prune them.
        if (gameTime - record.lastTime > RECALL_TICKS) return 0f;

        return record.cumulative * RETALIATION_RATIO * level;
    }

    // =========================
    // 主手修复 + 回血
    // =========================

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level,
                                        LivingEntity holder, int itemSlot, boolean isSelected,
                                        boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_()) return;
        if (!isSelected) return;
        if (!(holder instanceof Player player)) return;
        if (tool.isBroken()) return;

        ItemStack offhand = holder.m_21206_();
        // A non-empty offhand that is not a Kisaki item stops both the repair and the healing.
        if (!offhand.m_41619_() && !isKisakiMaterial(offhand)) return;

        if (level.m_46467_() % 20 != 0) return;

        if (tool.getDamage() > 0) {
            int maxDurability = (int) (float) tool.getStats().get(ToolStats.DURABILITY);
            // Example: 1000 durability repairs 5 per pulse; 150 gives 0.75, which the max raises
            // to 1.
            int repair = Math.max(1, (int) (maxDurability * REPAIR_PERCENT));
            ToolDamageUtil.repair(tool, repair);
        }

        if (player.m_21223_() < player.m_21233_()) {
            // One health point, half a heart, per pulse, given only while below max health.
            player.m_5634_(HEAL_PER_SECOND);
        }
    }

    // =========================
    // 工具：识别异世界素材
    // =========================

    public static boolean isKisakiMaterial(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Only Tinkers' tools and armor can carry modifiers, so any other item returns false
        // without building a ToolStack.
        if (!(stack.m_41720_() instanceof ModifiableItem)
                && !(stack.m_41720_() instanceof ModifiableArmorItem)) {
            return false;
        }
        IToolStackView tool = ToolStack.from(stack);
        // Any of the three Kisaki modifiers marks the item, so a tool with Kisaki Hates or Kisaki
        // Likes counts as well, and KisakiHatesModifier spares such an offhand.
        return tool.getModifierLevel(galtc2Modifier.kisaki.get()) > 0
                || tool.getModifierLevel(galtc2Modifier.kisaki_likes.get()) > 0
                || tool.getModifierLevel(galtc2Modifier.kisaki_hates.get()) > 0;
    }
}
