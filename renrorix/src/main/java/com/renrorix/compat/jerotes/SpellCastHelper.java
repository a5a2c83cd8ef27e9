/*
 * Casts spells for a player or mob in two ways: instantly, or after a charge whose progress is
 * kept in the caster's persistent data. Both ways build spell instances and finish in cast. cast
 * checks the registry and the cooldown, picks a target from the spell's MagicType, and then runs
 * canUse, canUseToEntity and spellUse. A charge needs startCharge once, tickCharge every tick, and
 * then releaseCharge or cancelCharge. Each of these end paths clears the three charge keys, so
 * isCharging returns false afterwards.
 */
package com.renrorix.compat.jerotes;

import com.jerotes.jerotes.spell.MagicSpell;
import com.jerotes.jerotes.spell.MagicType;
import com.jerotes.jerotes.spell.SpellListByString;
import com.jerotes.jerotes.spell.SpellRegistry;
import com.jerotes.jerotes.spell.SpellType;
import com.jerotes.jerotes.spell.SpellTypeInterface;
import com.jerotes.jerotes.util.Main;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 魔药史诗 法术释放统一封装。
 *
 * 本类只依赖魔药史诗自身 API（MagicSpell / SpellType / Main 等），不依赖迎战。
 * <ul>
 *   <li>cast：瞬间释放法术</li>
 *   <li>startCharge / tickCharge / releaseCharge：蓄力后释放</li>
 * </ul>
 */
public final class SpellCastHelper {

    /**
     * These three keys together describe one pending charge: the spell id, its level, and the
     * ticks charged so far. startCharge writes them and clearCharge removes them together. Only
     * the spell key is used to decide whether a charge exists.
     */
    private static final String KEY_CHARGE_SPELL = "renrorix_charge_spell";
    private static final String KEY_CHARGE_LEVEL = "renrorix_charge_level";
    private static final String KEY_CHARGE_TICK = "renrorix_charge_tick";

    // 玩家施法时搜索目标的最大距离；无目标则回落 caster。
    private static final double TARGET_RANGE = 256.0;

    /**
     * The class cannot be instantiated; every entry point is static.
     */
    private SpellCastHelper() {}

    // ----------------------------------------------------------------------
    // 瞬间释放
    // ----------------------------------------------------------------------

    /**
     * 右键瞬间释放一个非近战法术。客户端直接返回 false。
     *
     * @param spellId 法术注册名
     * @param level   法术等级
     * @param caster  施法者
     * @return true=释放成功
     */
    public static boolean castRightClick(String spellId, int level, Player caster) {
        if (caster.m_9236_().m_5776_()) return false;
        // This instance, aimed at the caster, is built only to read isMelee. Because of that, a
        // melee spell is refused before any cooldown or target check, and cast builds its own
        // instances again.
        MagicSpell spell = makeSpell(spellId, level, caster, caster);
        if (spell == null) return false;
        if (spell.isMelee()) return false; // 近战法术不做右键瞬间
        // Passing null leaves target choice to resolveTarget, which uses the spell's MagicType and
        // the player's line of sight.
        return cast(spellId, level, caster, null);
    }

    /** 近战法术（或自身型法术）用于指定目标。客户端或无目标时返回 false。 */
    public static boolean castMelee(String spellId, int level, LivingEntity caster, LivingEntity target) {
        if (caster.m_9236_().m_5776_()) return false;
        if (target == null) return false;
        MagicSpell spell = makeSpell(spellId, level, caster, caster);
        if (spell == null) return false;
        // Only melee spells and SELF spells get past this check. cast then keeps the given target,
        // because a non-null explicit target takes priority in resolveTarget.
        if (!spell.isMelee() && spell.getMagicType() != MagicType.SELF) return false;
        return cast(spellId, level, caster, target);
    }

    // ----------------------------------------------------------------------
    // 蓄力释放
    // ----------------------------------------------------------------------

    /**
     * 开始蓄力，之后由 tickCharge() 推进。
     * 已在蓄力、冷却中、法术不存在、或法术无蓄力时间且非专注法术时返回 false。
     */
    public static boolean startCharge(String spellId, int level, Player caster) {
        if (caster.m_9236_().m_5776_()) return false;
        // A second start is refused while a charge is stored, so the stored level and tick count
        // are never overwritten part-way through a charge.
        if (isCharging(caster)) return false; // 已在蓄力中
        // The cooldown is checked here so a charge does not begin while casting is blocked; cast
        // checks it again at release time.
        if (SpellType.getCastCooldownJerotes(caster) > 0) return false;

        MagicSpell spell = makeSpell(spellId, level, caster, caster);
        if (spell == null) return false;
        // 无蓄力时间且非专注法术：不开始蓄力
        if (spell.getCastingTicks() <= 0 && !spell.isConcentration()) return false;

        // The count starts at 0, and the first tickCharge call raises it to 1.
        CompoundTag data = Main.getJerotesPersistentData(caster);
        data.m_128359_(KEY_CHARGE_SPELL, spellId);
        data.m_128405_(KEY_CHARGE_LEVEL, level);
        data.m_128405_(KEY_CHARGE_TICK, 0);
        return true;
    }

    /**
     * 推进蓄力（每 tick 调用）。蓄力到 getCastingTicks() 后自动 releaseCharge 并返回其结果。
     *
     * @return true=已蓄满且释放成功；false=继续/无蓄力/释放失败
     */
    public static boolean tickCharge(Player caster) {
        if (caster.m_9236_().m_5776_()) return false;
        if (!isCharging(caster)) return false;
        CompoundTag data = Main.getJerotesPersistentData(caster);
        String spellId = data.m_128461_(KEY_CHARGE_SPELL);
        int level = data.m_128451_(KEY_CHARGE_LEVEL);
        // The new count is stored before the spell is rebuilt. When releaseCharge is reached from
        // here, it reads a stored value that already includes this tick.
        int tick = data.m_128451_(KEY_CHARGE_TICK) + 1;
        data.m_128405_(KEY_CHARGE_TICK, tick);

        // A fresh instance is built on every tick. If the id no longer resolves, cancelCharge
        // clears the stored state.
        MagicSpell spell = makeSpell(spellId, level, caster, caster);
        if (spell == null) { cancelCharge(caster); return false; }
        spell.CastingAbout(tick);
        // The floor of 1 makes a concentration spell with 0 casting ticks release on the first
        // call, since tick 1 >= 1. With 20 casting ticks, calls 1 to 19 return false and call 20
        // releases.
        int needed = Math.max(1, spell.getCastingTicks());
        if (tick >= needed) return releaseCharge(caster);
        return false;
    }

    /**
     * 释放蓄力，真正施放法术。蓄满则释放；未蓄满则停止施法并返回 false。
     * 调用后无论成败均清除蓄力状态。
     */
    public static boolean releaseCharge(Player caster) {
        if (caster.m_9236_().m_5776_()) return false;
        if (!isCharging(caster)) return false;
        CompoundTag data = Main.getJerotesPersistentData(caster);
        String spellId = data.m_128461_(KEY_CHARGE_SPELL);
        int level = data.m_128451_(KEY_CHARGE_LEVEL);
        int tick = data.m_128451_(KEY_CHARGE_TICK);
        // State is cleared before the spell is rebuilt or cast, so every later return, including a
        // failed lookup or a refused cast, leaves no charge stored.
        clearCharge(caster);

        MagicSpell spell = makeSpell(spellId, level, caster, caster);
        if (spell == null) return false;
        int needed = Math.max(1, spell.getCastingTicks());
        // For example, if 20 ticks are needed and the release comes at tick 12, the spell is
        // stopped with 12 and nothing is cast.
        if (tick < needed) {
            spell.spellCastingStop(tick);
            return false; // 未蓄满，取消
        }
        // 蓄满，释放
        return cast(spellId, level, caster, null);
    }

    /** 外部取消蓄力。 */
    public static void cancelCharge(Player caster) {
        if (caster.m_9236_().m_5776_()) return;
        CompoundTag data = Main.getJerotesPersistentData(caster);
        // spellCastingStop runs only when a charge is actually stored; clearCharge runs in both
        // cases.
        if (data.m_128441_(KEY_CHARGE_SPELL)) {
            MagicSpell spell = makeSpell(data.m_128461_(KEY_CHARGE_SPELL), data.m_128451_(KEY_CHARGE_LEVEL), caster, caster);
            if (spell != null) spell.spellCastingStop(data.m_128451_(KEY_CHARGE_TICK));
        }
        clearCharge(caster);
    }

    // ----------------------------------------------------------------------
    // 内部：创建并实际释放
    // ----------------------------------------------------------------------

    /**
     * 统一释法流程：resolveTarget → SpellListByString.getSpell → canUse → spellUse → 摆臂。
     * 先以 caster 为目标建一次法术实例，按其 MagicType 决定实际目标。
     */
    public static boolean cast(String spellId, int level, LivingEntity caster, @Nullable Entity explicitTarget) {
        if (caster.m_9236_().m_5776_()) return false;
        if (spellId == null || spellId.isEmpty()) return false;
        // These are the same id checks as in makeSpell, repeated because cast is public and can be
        // called without a prior makeSpell.
        if (!SpellRegistry.spellExists(spellId)) return false;
        // 冷却中不释放
        if (SpellType.getCastCooldownJerotes(caster) > 0) return false;
        SpellTypeInterface spellType = SpellRegistry.getSpellTypeById(spellId);
        if (spellType == null) return false;

        // 先以 caster 探一次，取法术的 MagicType 决定目标。
        MagicSpell probe = SpellListByString.getSpell(level, caster, caster, spellType);
        if (probe == null) return false;

        // Every branch of resolveTarget returns a non-null entity: the explicit target, the
        // caster, or a non-null entity found by the search.
        Entity actualTarget = resolveTarget(probe, caster, explicitTarget);
        if (actualTarget == null) actualTarget = caster;

        // The spell is rebuilt against the chosen target because the probe was aimed at the
        // caster; the probe is kept only for its MagicType and pickability flag.
        MagicSpell spell = SpellListByString.getSpell(level, caster, actualTarget, spellType);
        if (spell == null) return false;

        if (!spell.canUse()) return false;

        // 单体目标法术且目标非自身时，再校验能否作用于该目标。
        if (probe.getMagicType() == MagicType.TARGET && actualTarget != caster) {
            if (!spell.canUseToEntity(actualTarget)) return false;
        }
        // Only a true result from spellUse counts as a cast, and the arm swing happens only then.
        boolean casted = spell.spellUse();
        if (casted) {
            // 释放成功时主手摆臂。
            caster.m_21011_(InteractionHand.MAIN_HAND, true);
        }
        return casted;
    }

    /**
     * 据法术 MagicType 决定施法目标。
     * @param probe 临时法术实例（仅用于探 MagicType，勿用于最终释放）
     */
    private static Entity resolveTarget(MagicSpell probe, LivingEntity caster, @Nullable Entity explicitTarget) {
        // 调用方显式给出的目标优先
        if (explicitTarget != null) return explicitTarget;
        // Example: with no explicit target, a TARGET spell cast by a mob, or by a player aiming at
        // nothing, ends up aimed at the caster itself.
        MagicType magicType = probe.getMagicType();
        // SELF：以自身为目标
        if (magicType == MagicType.SELF) return caster;
        // 玩家：搜索视线方向上的实体
        if (caster instanceof Player player) {
            // The search reaches up to TARGET_RANGE along the player's view. The probe's
            // mustTargetPickable value is passed on to it.
            Entity found = Main.getTargetedEntity(player, TARGET_RANGE, false, probe.mustTargetPickable());
            if (found != null) return found;
        }
        // 无目标 / 非玩家 caster：回落 caster
        return caster;
    }

    // ----------------------------------------------------------------------
    // 蓄力状态存取（玩家持久化数据）
    // ----------------------------------------------------------------------

    public static boolean isCharging(Player caster) {
        // Only the spell key is tested, so a stored level or tick without a spell id does not
        // count as charging.
        return Main.getJerotesPersistentData(caster).m_128441_(KEY_CHARGE_SPELL);
    }

    /**
     * All three keys are removed together, so no partial charge remains for the next startCharge.
     */
    private static void clearCharge(Player caster) {
        CompoundTag data = Main.getJerotesPersistentData(caster);
        data.m_128473_(KEY_CHARGE_SPELL);
        data.m_128473_(KEY_CHARGE_LEVEL);
        data.m_128473_(KEY_CHARGE_TICK);
    }

    // ----------------------------------------------------------------------
    // 创建法术实例
    // ----------------------------------------------------------------------

    /** 创建一个法术实例；法术不存在时返回 null。 */
    @Nullable
    public static MagicSpell makeSpell(String spellId, int level, LivingEntity caster, Entity target) {
        // These are the same registry checks as in cast, but without the cooldown or canUse. A
        // non-null result only means the spell exists, not that it can be cast now.
        if (spellId == null || spellId.isEmpty()) return null;
        if (!SpellRegistry.spellExists(spellId)) return null;
        SpellTypeInterface spellType = SpellRegistry.getSpellTypeById(spellId);
        if (spellType == null) return null;
        return SpellListByString.getSpell(level, caster, target, spellType);
    }
}
