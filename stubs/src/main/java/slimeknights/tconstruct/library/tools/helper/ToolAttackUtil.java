// Stand-in for Tinkers' ToolAttackUtil: a melee attack with a tool, running MELEE_DAMAGE and MELEE_HIT.
package slimeknights.tconstruct.library.tools.helper;

import java.util.function.DoubleSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class ToolAttackUtil {
    public static final DoubleSupplier NO_COOLDOWN = () -> 1.0;

    /** The holder's attack damage with this tool: the attribute value in the main hand, else base value plus the tool's stat. */
    public static float getAttributeAttackDamage(IToolStackView tool, LivingEntity holder, EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            return (float) holder.m_21133_(Attributes.f_22281_);
        }
        return (float) holder.m_21051_(Attributes.f_22281_).m_22115_() + tool.getStats().get(ToolStats.ATTACK_DAMAGE);
    }

    /** A player's main-hand attack with the tool in the stack. */
    public static boolean attackEntity(ItemStack stack, Player player, Entity target) {
        // NO_COOLDOWN makes every player attack count as fully charged, however soon it follows
        // the last one. Vanilla instead scales a player's attack by their attack strength.
        return attackEntity(ToolStack.from(stack), player, InteractionHand.MAIN_HAND, target, NO_COOLDOWN, false);
    }

    public static boolean attackEntity(IToolStackView tool, LivingEntity attacker, InteractionHand hand, Entity target, DoubleSupplier cooldownFunction, boolean isExtraAttack) {
        if (tool.isBroken()) {
            return false;
        }
        LivingEntity living = target instanceof LivingEntity l ? l : null;
        Player player = attacker instanceof Player p ? p : null;
        EquipmentSlot slot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        float cooldown = (float) cooldownFunction.getAsDouble();
        boolean fullyCharged = cooldown > 0.9f;
        // Vanilla's critical check also rules out an attacker who is climbing, in water, blinded,
        // riding or sprinting. This stub checks only charge, falling, not being on the ground and
        // the extra-attack flag.
        boolean critical = player != null && living != null && fullyCharged && !isExtraAttack && attacker.f_19789_ > 0 && !attacker.m_20096_();
        ToolAttackContext context = new ToolAttackContext(attacker, player, hand, slot, target, living, critical, cooldown, isExtraAttack);

        float baseDamage = getAttributeAttackDamage(tool, attacker, slot);
        float damage = baseDamage;
        for (ModifierEntry entry : tool.getModifierList()) {
            for (MeleeDamageModifierHook hook : entry.getHooks(ModifierHooks.MELEE_DAMAGE)) {
                damage = hook.getMeleeDamage(tool, entry, context, baseDamage, damage);
            }
        }
        if (critical) {
            damage *= 1.5f;
        }
        damage *= 0.2f + cooldown * cooldown * 0.8f;

        float baseKnockback = attacker.m_20142_() && fullyCharged ? 1 : 0;
        float knockback = baseKnockback;
        for (ModifierEntry entry : tool.getModifierList()) {
            for (MeleeHitModifierHook hook : entry.getHooks(ModifierHooks.MELEE_HIT)) {
                knockback = hook.beforeMeleeHit(tool, entry, context, damage, baseKnockback, knockback);
            }
        }

        DamageSource source = player != null ? attacker.m_269291_().m_269075_(player) : attacker.m_269291_().m_269333_(attacker);
        float healthBefore = living != null ? living.m_21223_() : 0;
        if (!target.m_6469_(source, damage)) {
            for (ModifierEntry entry : tool.getModifierList()) {
                for (MeleeHitModifierHook hook : entry.getHooks(ModifierHooks.MELEE_HIT)) {
                    hook.failedMeleeHit(tool, entry, context, damage);
                }
            }
            return false;
        }
        float damageDealt = living != null ? healthBefore - living.m_21223_() : damage;
        // After a knockback hit, vanilla also slows the attacking player and ends their sprint.
        // This stub leaves the attacker's motion and sprint untouched.
        if (knockback > 0 && living != null) {
            double yaw = Math.toRadians(attacker.m_146908_());
            living.m_147240_(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
        }
        for (ModifierEntry entry : tool.getModifierList()) {
            for (MeleeHitModifierHook hook : entry.getHooks(ModifierHooks.MELEE_HIT)) {
                hook.afterMeleeHit(tool, entry, context, damageDealt);
            }
        }
        if (!isExtraAttack) {
            ToolDamageUtil.damage(tool, 1, attacker, attacker.m_21120_(hand));
        }
        return true;
    }

    /** An extra hit outside the normal attack; noIFrames lets it land through the target's invulnerability ticks. */
    public static boolean attackEntitySecondary(DamageSource source, float damage, Entity target, @Nullable LivingEntity living, boolean noIFrames) {
        int invulnerableTime = target.f_19802_;
        if (noIFrames) {
            target.f_19802_ = 0;
        }
        boolean hit = target.m_6469_(source, damage);
        if (noIFrames) {
            target.f_19802_ = invulnerableTime;
        }
        return hit;
    }

    public static void spawnAttackParticle(ParticleOptions particle, Entity target, double height) {
        if (target.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(particle, target.m_20185_(), target.m_20186_() + target.m_20206_() * height, target.m_20189_(), 1, 0, 0, 0, 0);
        }
    }
}
