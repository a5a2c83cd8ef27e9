// Stand-in for Jerotes' SpellType: the Jerotes spells, and the caster's cast cooldown.
package com.jerotes.jerotes.spell;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class SpellType implements SpellTypeInterface {
    private static final String COOLDOWN_KEY = "JerotesCastCooldownEnd";

    public static final SpellType MAGIC_ABSORPTION = new SpellType("jerotes_magic_absorption", MagicType.SELF, 0, false, false, 100, SpellList::magicAbsorption);
    public static final SpellType HEALING = new SpellType("jerotes_healing", MagicType.SELF, 10, false, false, 60, SpellList::healing);
    public static final SpellType TRUE_SIGHT = new SpellType("jerotes_true_sight", MagicType.SELF, 0, false, false, 100, SpellList::trueSight);
    public static final SpellType FIRE_BOLT = new SpellType("jerotes_fire_bolt", MagicType.TARGET, 0, false, false, 20, SpellList::fireBolt);
    public static final SpellType FROST_STRIKE = new SpellType("jerotes_frost_strike", MagicType.TARGET, 0, true, false, 20, SpellList::frostStrike);
    public static final SpellType BLEEDING_CURSE = new SpellType("jerotes_bleeding_curse", MagicType.TARGET, 20, false, false, 60, SpellList::bleedingCurse);
    public static final SpellType INSECT_PLAGUE = new SpellType("jerotes_insect_plague", MagicType.TARGET, 0, false, true, 200, SpellList::insectPlague);
    public static final List<SpellType> ALL = List.of(MAGIC_ABSORPTION, HEALING, TRUE_SIGHT, FIRE_BOLT, FROST_STRIKE, BLEEDING_CURSE, INSECT_PLAGUE);

    private final String id;
    private final MagicType magicType;
    private final int castingTicks;
    private final boolean melee;
    private final boolean concentration;
    private final int cooldown;
    private final Predicate<MagicSpell> effect;

    public SpellType(String id, MagicType magicType, int castingTicks, boolean melee, boolean concentration, int cooldown, Predicate<MagicSpell> effect) {
        this.id = id;
        this.magicType = magicType;
        this.castingTicks = castingTicks;
        this.melee = melee;
        this.concentration = concentration;
        this.cooldown = cooldown;
        this.effect = effect;
    }

    public String getId() { return id; }

    public MagicType getMagicType() { return magicType; }

    public int getCastingTicks() { return castingTicks; }

    public boolean isMelee() { return melee; }

    public boolean isConcentration() { return concentration; }

    public int getCooldown() { return cooldown; }

    public boolean cast(MagicSpell spell) { return effect.test(spell); }

    /** Ticks until the entity may cast again (0 = ready). */
    public static int getCastCooldownJerotes(LivingEntity entity) {
        long end = entity.getPersistentData().m_128454_(COOLDOWN_KEY);
        return (int) Math.max(0L, end - entity.m_9236_().m_46467_());
    }

    public static void setCastCooldownJerotes(LivingEntity entity, int ticks) {
        entity.getPersistentData().m_128356_(COOLDOWN_KEY, entity.m_9236_().m_46467_() + ticks);
    }
}
