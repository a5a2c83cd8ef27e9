// Stand-in for Jerotes' MagicSpell: one spell of a given type and level, cast by a caster at a target.
package com.jerotes.jerotes.spell;

import com.jerotes.jerotes.util.AttackFind;
import com.jerotes.jerotes.util.Main;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MagicSpell {
    public static final String CASTING_TICK_KEY = "SpellCastingTick";
    private final int level;
    private final LivingEntity caster;
    private final Entity target;
    private final SpellTypeInterface type;

    public MagicSpell(int level, LivingEntity caster, Entity target, SpellTypeInterface type) {
        this.level = level;
        this.caster = caster;
        this.target = target;
        this.type = type;
    }

    public int getLevel() { return level; }

    public LivingEntity getCaster() { return caster; }

    public Entity getTarget() { return target; }


    public MagicType getMagicType() { return type.getMagicType(); }

    public int getCastingTicks() { return type.getCastingTicks(); }

    public boolean isMelee() { return type.isMelee(); }

    public boolean isConcentration() { return type.isConcentration(); }

    /** Target spells need a living target picked out by the caster. */
    public boolean mustTargetPickable() {
        return getMagicType() == MagicType.TARGET;
    }

    /** Called each tick while the spell is being charged: records how far the charge got. */
    public void CastingAbout(int tick) {
        Main.getJerotesPersistentData(caster).m_128405_(CASTING_TICK_KEY, tick);
    }

    /** The charge stopped at {@code tick}; the spell is not cast. */
    public void spellCastingStop(int tick) {
        Main.getJerotesPersistentData(caster).m_128473_(CASTING_TICK_KEY);
    }

    public boolean canUse() {
        return caster.m_6084_() && !caster.m_9236_().m_5776_() && target != null && !target.m_213877_()
                && SpellType.getCastCooldownJerotes(caster) <= 0;
    }

    public boolean canUseToEntity(Entity entity) {
        return entity instanceof LivingEntity living && living.m_6084_()
                && (getMagicType() == MagicType.SELF || !AttackFind.FindCanNotAttack(caster, living));
    }

    public boolean spellUse() {
        if (!canUse() || !type.cast(this)) return false;
        SpellType.setCastCooldownJerotes(caster, type.getCooldown());
        Main.getJerotesPersistentData(caster).m_128473_(CASTING_TICK_KEY);
        return true;
    }
}
