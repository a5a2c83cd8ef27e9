/*
 * Restricts this modifier to tools that contain a given material, and on melee hits against a
 * living target spawns one mob of a registry-looked-up type at the target's position. validate
 * rejects the tool with a translatable message when no material matches. afterMeleeHit keeps a
 * per-tool cooldown in the tool's persistent data: it reads the last summon tick and skips the hit
 * while fewer than COOLDOWN_TICKS have passed. The new tick is written only after a mob is
 * actually added to the level.
 */
package com.renrorix.jvt.modifiers;

import com.renrorix.jvt.Jvt;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

/**
 * 升级构件——贵族：工具材料需含 renrorix:ancient_second_rounder。
 * 近战命中存活目标时，在目标位置召唤一只 jerotesvillage:resurrecter；冷却 100 tick，记录在工具持久数据中。
 */
public class NobleUpgradeModifier extends Modifier implements ValidateModifierHook, MeleeHitModifierHook {
    private static final MaterialId ANCIENT = new MaterialId("renrorix", "ancient_second_rounder");
    private static final ResourceLocation RESURRECTER = new ResourceLocation("jerotesvillage", "resurrecter");
    /**
     * Key under which the tick of the last summon is stored in the tool's persistent data.
     */
    private static final ResourceLocation SUMMON_COOLDOWN = Jvt.loc("noble_summon_cooldown");
    private static final int COOLDOWN_TICKS = 100; // 5s

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.VALIDATE, ModifierHooks.MELEE_HIT);
    }

    @Override
    public Component validate(IToolStackView tool, ModifierEntry modifier) {
        // Any single matching material is enough; an empty material list falls through to the
        // message, and a non-null message marks the tool as invalid.
        for (MaterialVariant variant : tool.getMaterials().getList()) {
            if (variant.matches(ANCIENT)) return null;
        }
        return Component.m_237115_("modifier.jvt.noble_upgrade.requirements");
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        LivingEntity target = context.getLivingTarget();
        LivingEntity attacker = context.getAttacker();
        if (target == null || !target.m_6084_()) return;
        Level world = context.getLevel();
        // Summons and cooldown writes happen only on the server side.
        if (world.f_46443_) return;
        ModDataNBT data = tool.getPersistentData();
        // Game time is masked to its low 31 bits so it fits a non-negative int. Example: with 1000
        // stored and now at 1050, the gap is 50 < 100 and the hit is skipped; at 1100 the summon
        // proceeds.
        int now = (int) (world.m_46467_() & 0x7fffffffL);
        // A tool with no stored key has never summoned and passes straight through.
        if (data.contains(SUMMON_COOLDOWN) && now - data.getInt(SUMMON_COOLDOWN) < COOLDOWN_TICKS) return;

        // 召唤复活体：jerotesvillage:resurrecter
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(RESURRECTER);
        if (type == null || !(world instanceof ServerLevel serverLevel)) return;
        Entity created = type.m_20615_(serverLevel);
        // Only a Mob is placed: it gets the target's position, a random yaw from 0 to 360 and
        // pitch 0, is prepared with MOB_SUMMONED, and is added. Any other created entity goes to
        // m_146870_ and the cooldown is not started.
        if (created instanceof Mob mob) {
            Vec3 pos = target.m_20182_();
            mob.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, serverLevel.f_46441_.m_188501_() * 360f, 0f);
            mob.m_6518_(serverLevel, serverLevel.m_6436_(mob.m_20183_()),
                    MobSpawnType.MOB_SUMMONED, null, null);
            serverLevel.m_7967_(mob);
            data.putInt(SUMMON_COOLDOWN, now);
        } else if (created != null) {
            created.m_146870_();
        }
    }
}
