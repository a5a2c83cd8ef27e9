// Stand-in for Jerotes' AttackFind: damage sources by type, damage kinds, and who may not attack whom.
package com.jerotes.jerotes.util;

import com.jerotes.jerotes.entity.MagicSummoned.MagicSummonedEntity;
import com.jerotes.jerotes.forge.JerotesFactionEvent;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public final class AttackFind {
    private AttackFind() {}

    public static DamageSource findDamageType(Entity direct, ResourceKey<DamageType> type, @Nullable Entity causing) {
        return direct.m_269291_().m_269298_(type, direct, causing);
    }

    public static DamageSource findDamageType(Level level, ResourceKey<DamageType> type) {
        return level.m_269111_().m_269079_(type);
    }

    private static boolean msgHas(DamageSource source, String... words) {
        String msg = source.m_19385_().toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (msg.contains(w)) return true;
        }
        return false;
    }

    public static boolean isFireDamage(DamageSource source) {
        return source.m_269533_(DamageTypeTags.f_268745_) || msgHas(source, "fire", "lava", "burn");
    }

    public static boolean isColdDamage(DamageSource source) {
        return msgHas(source, "freeze", "frost", "cold");
    }

    public static boolean isLightningDamage(DamageSource source) {
        return msgHas(source, "lightning");
    }

    public static boolean isWaterDamage(DamageSource source) {
        return msgHas(source, "drown", "water");
    }

    /** Damage that magic resistance works against (magic and spells). */
    public static boolean MagicResistance(DamageSource source) {
        return msgHas(source, "magic", "spell");
    }

    /** True when {@code attacker} must leave {@code target} alone: itself, dead, or a friend. */
    public static boolean FindCanNotAttack(LivingEntity attacker, LivingEntity target) {
        return attacker == target || !target.m_6084_() || isFriend(attacker, target);
    }

    /** True when the two are the same faction and so should not hurt each other; {@code friendlyFire} turns that off. */
    public static boolean SameFactionAvoidDamage(LivingEntity a, LivingEntity b, boolean friendlyFire) {
        return !friendlyFire && (a == b || isFriend(a, b));
    }

    /** Teams and summoners decide; then listeners of JerotesFactionEvent may change it. */
    public static boolean isFriend(LivingEntity a, LivingEntity b) {
        LivingEntity ownerA = ownerOf(a);
        LivingEntity ownerB = ownerOf(b);
        boolean friend = a.m_7307_(b) || ownerA == b || ownerB == a || ownerA != null && ownerA == ownerB;
        JerotesFactionEvent event = new JerotesFactionEvent(a, b, friend, false);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isFriend() && !event.isEnemy();
    }

    @Nullable
    private static LivingEntity ownerOf(LivingEntity e) {
        return e instanceof MagicSummonedEntity summoned ? summoned.getOwner() : null;
    }
}
