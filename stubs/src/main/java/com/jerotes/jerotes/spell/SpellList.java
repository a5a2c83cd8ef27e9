// Stand-in for Jerotes' SpellList: spell builders by name, and what each Jerotes spell does.
package com.jerotes.jerotes.spell;

import com.jerotes.jerotes.entity.Other.OtherSpell.InsectPlagueEntity;
import com.jerotes.jerotes.init.JerotesDamageTypes;
import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotes.util.AttackFind;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public final class SpellList {
    private SpellList() {}

    public static MagicSpell MagicAbsorption(int level, LivingEntity caster, LivingEntity target) {
        return new MagicSpell(level, caster, target, SpellType.MAGIC_ABSORPTION);
    }

    static boolean magicAbsorption(MagicSpell s) {
        if (!(s.getTarget() instanceof LivingEntity t)) return false;
        t.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100 + 40 * s.getLevel(), Math.min(3, s.getLevel() - 1)));
        return true;
    }

    static boolean healing(MagicSpell s) {
        if (!(s.getTarget() instanceof LivingEntity t)) return false;
        t.m_5634_(2.0F + 2.0F * s.getLevel());
        return true;
    }

    static boolean trueSight(MagicSpell s) {
        if (!(s.getTarget() instanceof LivingEntity t)) return false;
        t.m_7292_(new MobEffectInstance(JerotesMobEffects.TRUESIGHT.get(), 600, 0));
        return true;
    }

    static boolean fireBolt(MagicSpell s) {
        return s.getTarget() instanceof LivingEntity t && t != s.getCaster() && t.m_6469_(
                AttackFind.findDamageType(s.getCaster(), JerotesDamageTypes.FIRE_MAGIC, s.getCaster()), 2.0F + 2.0F * s.getLevel());
    }

    static boolean frostStrike(MagicSpell s) {
        if (!(s.getTarget() instanceof LivingEntity t) || t == s.getCaster()) return false;
        t.f_19802_ = 0; // the strike lands as its own hit
        if (!t.m_6469_(AttackFind.findDamageType(s.getCaster(), JerotesDamageTypes.FREEZE_MELEE, s.getCaster()), 1.0F + 1.5F * s.getLevel())) return false;
        t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, s.getLevel() / 2));
        return true;
    }

    static boolean bleedingCurse(MagicSpell s) {
        if (!(s.getTarget() instanceof LivingEntity t) || t == s.getCaster()) return false;
        t.m_7292_(new MobEffectInstance(JerotesMobEffects.BLEEDING.get(), 100, Math.min(4, s.getLevel() - 1)));
        return true;
    }

    static boolean insectPlague(MagicSpell s) {
        InsectPlagueEntity swarm = new InsectPlagueEntity(s.getCaster().m_9236_(), s.getCaster());
        swarm.setSpellLevelDamage(s.getLevel());
        swarm.m_6034_(s.getTarget().m_20185_(), s.getTarget().m_20186_(), s.getTarget().m_20189_());
        return s.getCaster().m_9236_().m_7967_(swarm);
    }
}
