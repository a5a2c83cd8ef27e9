// Stand-in for Jerotes Village's OtherSpellFind: its spells, and the summoning helpers they use.
package com.jerotes.jerotesvillage.spell;

import com.jerotes.jerotes.init.JerotesDamageTypes;
import com.jerotes.jerotes.spell.MagicSpell;
import com.jerotes.jerotes.spell.MagicType;
import com.jerotes.jerotes.spell.SpellType;
import com.jerotes.jerotes.util.AttackFind;
import com.jerotes.jerotes.util.Main;
import com.jerotes.jerotesvillage.entity.MagicSummoned.Darisorder.DarisorderEntity;
import com.jerotes.jerotesvillage.entity.Shoot.Magic.Cloud.UncleanBloodRainEntity;
import com.jerotes.jerotesvillage.init.JerotesVillageDamageTypes;
import com.jerotes.jerotesvillage.init.JerotesVillageEntityType;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class OtherSpellFind {
    public static final SpellType GEMSTONE_WAVES = new SpellType("jerotesvillage_gemstone_waves", MagicType.TARGET, 20, false, false, 80, OtherSpellFind::gemstoneWaves);
    public static final SpellType CALL_THE_DARISORDER = new SpellType("jerotesvillage_call_the_darisorder", MagicType.SELF, 40, false, false, 400,
            s -> CallTheDarisorder(s.getCaster(), 1, Math.max(1, s.getLevel()), 8));
    public static final SpellType UNCLEAN_BLOOD_RAIN = new SpellType("jerotesvillage_unclean_blood_rain", MagicType.TARGET, 30, false, false, 300,
            s -> s.getTarget() instanceof LivingEntity t && UncleanBloodRain(s.getCaster(), t, 10, 15, s.getLevel(), 1, t.m_20206_() + 2.0F));
    public static final SpellType SERPON_FLAMES = new SpellType("jerotesvillage_serpon_flames", MagicType.TARGET, 20, false, false, 100, OtherSpellFind::serponFlames);
    public static final List<SpellType> SPELLS = List.of(GEMSTONE_WAVES, CALL_THE_DARISORDER, UNCLEAN_BLOOD_RAIN, SERPON_FLAMES);
    public static final double WAVE_RADIUS = 3.0;

    private OtherSpellFind() {}

    /** Gem shards hit the target and everything the caster may attack within 3 blocks of it. */
    static boolean gemstoneWaves(MagicSpell s) {
        LivingEntity caster = s.getCaster();
        boolean hit = false;
        for (LivingEntity e : caster.m_9236_().m_6443_(LivingEntity.class, s.getTarget().m_20191_().m_82400_(WAVE_RADIUS),
                e -> !AttackFind.FindCanNotAttack(caster, e))) {
            hit |= e.m_6469_(AttackFind.findDamageType(caster, JerotesVillageDamageTypes.GEMSTONE_WAVES, caster), 3.0F + 1.5F * s.getLevel());
        }
        return hit;
    }

    /** Flames burst around the target: everything the caster may attack within 3 blocks burns and takes fire magic damage. */
    static boolean serponFlames(MagicSpell s) {
        LivingEntity caster = s.getCaster();
        boolean hit = false;
        for (LivingEntity e : caster.m_9236_().m_6443_(LivingEntity.class, s.getTarget().m_20191_().m_82400_(WAVE_RADIUS),
                e -> !AttackFind.FindCanNotAttack(caster, e))) {
            e.m_20254_(2 + s.getLevel());
            hit |= e.m_6469_(AttackFind.findDamageType(caster, JerotesDamageTypes.FIRE_MAGIC, caster), 2.0F + s.getLevel());
        }
        return hit;
    }

    /** Summons between {@code min} and {@code max} Darisorders within {@code distance} blocks of the owner; true when any came. */
    public static boolean CallTheDarisorder(LivingEntity owner, int min, int max, int distance) {
        Level level = owner.m_9236_();
        if (level.m_5776_()) return false;
        RandomSource random = level.f_46441_;
        int count = min + random.m_188503_(Math.max(1, max - min + 1));
        boolean any = false;
        for (int i = 0; i < count; i++) {
            DarisorderEntity d = JerotesVillageEntityType.DARISORDER.get().m_20615_(level);
            if (d == null) continue;
            double x = owner.m_20185_() + (random.m_188501_() * 2 - 1) * distance;
            double z = owner.m_20189_() + (random.m_188501_() * 2 - 1) * distance;
            d.m_7678_(x, owner.m_20186_(), z, owner.m_146908_(), 0.0F);
            Main.conjureAbout(owner, d);
            any |= level.m_7967_(d);
        }
        return any;
    }

    /** Puts {@code count} blood rain clouds {@code height} above the target, lasting {@code minSeconds}..{@code maxSeconds}. */
    public static boolean UncleanBloodRain(LivingEntity owner, LivingEntity target, int minSeconds, int maxSeconds, int spellLevel, int count, float height) {
        Level level = owner.m_9236_();
        if (level.m_5776_()) return false;
        boolean all = true;
        for (int i = 0; i < count; i++) {
            UncleanBloodRainEntity cloud = JerotesVillageEntityType.UNCLEAN_BLOOD_RAIN.get().m_20615_(level);
            if (cloud == null) return false;
            int seconds = minSeconds + level.f_46441_.m_188503_(Math.max(1, maxSeconds - minSeconds + 1));
            cloud.m_6034_(target.m_20185_(), target.m_20186_() + height, target.m_20189_());
            cloud.m_19718_(owner);
            cloud.m_19734_(seconds * 20);
            cloud.setSpellLevel(spellLevel);
            all &= level.m_7967_(cloud);
        }
        return all;
    }
}
