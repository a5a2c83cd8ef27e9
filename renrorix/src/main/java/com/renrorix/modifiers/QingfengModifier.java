/*
 * Summons at the struck target through a pluggable Swarm callback, after a melee hit that dealt
 * damage or when an arrow hits. Both entry points feed trigger. Trigger needs a positive weapon
 * level, a server level, a registered Swarm and an expired per-attacker cooldown kept in the
 * attacker's persistent data. It then adds half the summed armor levels to the weapon level and
 * passes the total to the Swarm. The static seconds and bites helpers turn a level into a duration
 * and a cut count.
 */
package com.renrorix.modifiers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * <p>「清凰」：近战命中或箭类命中时，交给 {@link #setSwarm} 注册的实现在<b>目标</b>处召唤清凰；
 * 没有注册实现时为空操作。</p>
 *
 * <p><b>层数</b>：持续 {@value #BASE_SECONDS} 秒（每多 1 层 +{@value #SECONDS_PER_LEVEL} 秒）、
 * 可下 {@value #BASE_BITES} 刀（每多 1 层 +{@value #BITES_PER_LEVEL} 刀，
 * 上限 {@value #BITE_LIMIT}）。近战时取攻击者双手工具上该词条层数的 max；
 * 再累加头盔/胸甲/护腿/靴子上同词条层数之和 /2（向下取整），例词条 1 + 头盔 2 → 算 2 级；
 * 武器层数为 0 时不触发。</p>
 *
 * <p><b>冷却</b>：攻击者有 {@value #COOLDOWN} tick（2s）召唤冷却。</p>
 */
public class QingfengModifier extends BaseModifiers {

    /**
     * 「清凰」效果实现，通过 {@link #setSwarm} 注册。
     */
    public interface Swarm {
        /**
         * 召唤。
         *
         * @param attacker 攻击者
         * @param target   命中的目标实体
         * @param level    有效等级（已含盔甲词条加成）
         * @return 是否成功召唤
         */
        boolean summon(LivingEntity attacker, LivingEntity target, int level);
    }

    /**
     * Shared by all instances and set from outside; volatile, so a registration made on one thread
     * is seen by the game thread.
     */
    private static volatile Swarm swarm;

    /**
     * A later call replaces the earlier implementation, and passing null turns summoning off
     * again.
     */
    public static void setSwarm(Swarm impl) {
        swarm = impl;
    }

    public static boolean hasSwarm() {
        return swarm != null;
    }

    /** 攻击者召唤冷却：2s */
    private static final long COOLDOWN = 40L;
    /**
     * Holds the game time of the last summon in the attacker's persistent data, so one cooldown
     * covers every source of this modifier on that attacker.
     */
    private static final String KEY_COOLDOWN = "renrorix_qingfeng_cooldown";

    /** 召唤持续秒数与可下刀数的参数 */
    public static final int BASE_SECONDS = 10;
    public static final int SECONDS_PER_LEVEL = 5;
    public static final int BASE_BITES = 1;
    public static final int BITES_PER_LEVEL = 1;
    public static final int BITE_LIMIT = 6;
    public static final String KEY_EXTRA_BITES = "renrorix_qingfeng_bites";

    /**
     * Hands are left out here; held tools count through heldLevel instead.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /** 盔甲同词条取和后 /2（向下取整） */
    private static final int ARMOR_LEVEL_DIVISOR = 2;

    /**
     * A level of 0 or below is treated as 1; for example, level 3 gives 10 + 5 × 2 = 20 seconds.
     */
    public static int seconds(int level) {
        return BASE_SECONDS + SECONDS_PER_LEVEL * (Math.max(1, level) - 1);
    }

    /**
     * Example: level 4 gives 1 + 3 = 4 bites, while level 8 would give 8 but is capped at 6.
     */
    public static int bites(int level) {
        return Math.min(BITE_LIMIT, BASE_BITES + BITES_PER_LEVEL * (Math.max(1, level) - 1));
    }

    @Override
    public void onAfterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, LivingEntity attacker, LivingEntity target, float damageDealt) {
        // 未造成伤害不触发
        if (damageDealt <= 0F) {
            return;
        }
        // The level comes from both hands rather than from the modifier entry passed in, so the
        // modifier in either hand counts.
        int weaponLevel = heldLevel(attacker);
        trigger(attacker, target, weaponLevel);
    }

    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData, int level, Projectile projectile, AbstractArrow arrow, EntityHitResult hit, LivingEntity attacker, LivingEntity target) {
        // Arrows use the level supplied by the hook instead of reading the hands.
        trigger(attacker, target, level);
    }

    private void trigger(LivingEntity attacker, LivingEntity target, int weaponLevel) {
        // 攻击者必须持有 ≥1 级
        if (weaponLevel <= 0) {
            return;
        }
        // Runs only on a server level; the cast also provides the game time used for the cooldown.
        if (!(attacker.m_9236_() instanceof ServerLevel level) || target == null) {
            return;
        }
        // Read once into a local, so a setSwarm(null) between the null check and the call cannot
        // lead to a call on null.
        Swarm impl = swarm;
        if (impl == null) {
            return;
        }

        long now = level.m_46467_();
        CompoundTag data = attacker.getPersistentData();
        // A missing key reads as 0, so the first hit passes once game time is at least 40 ticks;
        // after that, hits within 40 ticks of the last recorded summon are dropped.
        if (now - data.m_128454_(KEY_COOLDOWN) < COOLDOWN) {
            return;
        }
        // The time is recorded before summoning and whatever summon returns, so a failed summon
        // still starts the cooldown.
        data.m_128356_(KEY_COOLDOWN, now);

        // Integer division: armor total 1 adds nothing, and weapon 2 with armor total 5 gives 2 +
        // 2 = 4.
        int total = weaponLevel + armorModifierLevel(attacker) / ARMOR_LEVEL_DIVISOR;
        impl.summon(attacker, target, total);
    }

    /** 攻击者双手持有的「清凰」最大等级 */
    private int heldLevel(LivingEntity attacker) {
        return Math.max(
                heldLevel(attacker, InteractionHand.MAIN_HAND),
                heldLevel(attacker, InteractionHand.OFF_HAND)
        );
    }

    private int heldLevel(LivingEntity attacker, InteractionHand hand) {
        ItemStack stack = attacker.m_21120_(hand);
        // Empty or uninitialized stacks count as 0, so ToolStack.from only runs on initialized
        // tools.
        if (stack.m_41619_() || !ToolStack.isInitialized(stack)) {
            return 0;
        }
        // A tool without this modifier reports level 0.
        return ToolStack.from(stack).getModifiers().getLevel(getId());
    }

    /** 头盔/胸甲/护腿/靴子上 {@code 清凰} 的等级总和（未破损、ToolStack 初始化的才算） */
    private int armorModifierLevel(LivingEntity entity) {
        ModifierId id = getId();
        int total = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            if (stack.m_41619_() || !ToolStack.isInitialized(stack)) {
                continue;
            }
            ToolStack tool = ToolStack.from(stack);
            // Broken armor pieces add nothing, even when they carry the modifier.
            if (tool.isBroken()) {
                continue;
            }
            // Levels from all four pieces are added up before the halving in trigger.
            total += tool.getModifiers().getLevel(id);
        }
        return total;
    }
}
