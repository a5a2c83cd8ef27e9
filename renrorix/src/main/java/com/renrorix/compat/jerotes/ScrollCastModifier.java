/*
 * Lets a Tinkers tool copy a spell from a JerotesVillage FlawlessMagicScroll and later cast it.
 * onInventoryTick does the copy: it stores the spell id and level in the tool's persistent data
 * under two keys and uses up one scroll. tryCast later reads those keys. afterMeleeHit sends melee
 * spells to it against a living target, and beforeEntityUse sends non-melee spells to it on a
 * main-hand interaction. All spell building and casting goes through SpellCastHelper.
 */
package com.renrorix.compat.jerotes;

import com.renrorix.Renrorix;
import com.jerotes.jerotes.item.FlawlessMagicScroll;
import com.jerotes.jerotes.spell.MagicSpell;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.EntityInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

/**
 * 魔法刻印：抄录 J村 完美魔法卷轴的法术，之后工具自身也能施法。
 *
 * 流程：持有者潜行且【副手】持完美魔法卷轴 → 抄录卷轴法术写入工具持久化数据并消耗一张卷轴。
 * 抄录完毕后：
 *   - 近战法术（MagicSpell.isMelee）：近战命中生物时施放（afterMeleeHit）；
 *   - 常规法术：主手右键实体时施放（beforeEntityUse）。
 * 施法相关的 J村 调用走 {@link SpellCastHelper}。
 */
public class ScrollCastModifier extends Modifier
        implements InventoryTickModifierHook, MeleeHitModifierHook, EntityInteractionModifierHook {

    /**
     * Both keys are written together in onInventoryTick, and the presence of KEY_SPELL alone marks
     * the tool as already inscribed.
     */
    private static final ResourceLocation KEY_SPELL = Renrorix.loc("jerotes_scroll_spell");
    private static final ResourceLocation KEY_SPELL_LEVEL = Renrorix.loc("jerotes_scroll_spell_level");

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // One instance serves three hooks, and each hook method below is reached only because its
        // hook is listed here.
        hookBuilder.addHook(this, ModifierHooks.INVENTORY_TICK, ModifierHooks.MELEE_HIT, ModifierHooks.ENTITY_INTERACT);
    }

    // ---- 抄录：持有者潜行 + 副手 = 完美魔法卷轴 ----
    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity holder,
                                int slot, boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_()) return;
        // 仅在工具处于其正确槽位时抄录
        if (!isCorrectSlot) return;
        if (!(holder instanceof Player player)) return;
        // 抄录须潜行
        if (!player.m_6144_()) return;


        ModDataNBT data = tool.getPersistentData();
        // Once a spell is stored, a second scroll in the off-hand is neither copied nor consumed.
        if (data.contains(KEY_SPELL)) return; // 已抄录

        ItemStack offhand = player.m_21206_();
        if (!(offhand.m_41720_() instanceof FlawlessMagicScroll)) return;

        String spellId = getSpellId(offhand);
        if (spellId == null || spellId.isEmpty()) return;
        // 用 SpellCastHelper 试建一个法术以校验法术 id
        if (SpellCastHelper.makeSpell(spellId, 1, player, player) == null) return;

        // Levels of 0 or below are raised to 1, so a scroll reading -2 stores level 1.
        int spellLevel = offhand.m_41784_().m_128451_("SpellLevel");
        if (spellLevel <= 0) spellLevel = 1;

        data.putString(KEY_SPELL, spellId);
        data.putInt(KEY_SPELL_LEVEL, spellLevel);
        offhand.m_41774_(1); // 消耗一张卷轴
        player.m_5661_(Component.m_237113_("[renrorix·卷轴刻印] 已抄录法术: " + spellId + " (等级 " + spellLevel + ")"), false);
    }

    // ---- 施法 ----
    /** 近战命中生物时施放近战法术。 */
    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        LivingEntity attacker = context.getAttacker();
        // A null attacker or an m_5776_ level skips casting, and so does a hit with no living
        // target.
        if (attacker == null || attacker.m_9236_().m_5776_()) return;
        LivingEntity target = context.getLivingTarget();
        if (target == null) return;
        tryCast(tool, attacker, target, true);
    }

    /** 主手右键实体 → 施放常规法术，施放成功则返回 SUCCESS。近战法术留给近战命中。 */
    @Override
    public InteractionResult beforeEntityUse(IToolStackView tool, ModifierEntry modifier, Player player,
                                             Entity entity, InteractionHand hand, InteractionSource source) {
        // Off-hand interactions pass, so only the main hand triggers regular spells.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (entity == null || player.m_9236_().m_5776_()) return InteractionResult.PASS;
        boolean cast = tryCast(tool, player, entity, false);
        // The m_5776_ check was already passed above, so the result is SUCCESS exactly when
        // tryCast cast something, and PASS otherwise.
        return player.m_9236_().m_5776_() ? InteractionResult.PASS : (cast ? InteractionResult.SUCCESS : InteractionResult.PASS);
    }

    /**
     * 施法。meleeHit=true 仅处理近战法术（近战命中目标）；false 仅处理常规法术（主手右键实体）。
     */
    private boolean tryCast(IToolStackView tool, LivingEntity caster, @Nullable Entity explicitTarget, boolean meleeHit) {
        // A missing or empty stored id means the tool holds no inscription, so the method returns
        // false before any SpellCastHelper call.
        ModDataNBT data = tool.getPersistentData();
        if (!data.contains(KEY_SPELL)) return false;
        String spellId = data.get(KEY_SPELL, CompoundTag::m_128461_);
        if (spellId == null || spellId.isEmpty()) return false;
        // The stored level is floored at 1 again; a stored 0 becomes 1.
        int spellLevel = Math.max(1, data.get(KEY_SPELL_LEVEL, CompoundTag::m_128451_));

        if (meleeHit) {
            // 近战法术需要一个活物目标
            if (explicitTarget instanceof LivingEntity livingTarget) {
                return SpellCastHelper.castMelee(spellId, spellLevel, caster, livingTarget);
            }
            return false;
        }

        // 右键：只施放非近战法术
        MagicSpell probe = SpellCastHelper.makeSpell(spellId, spellLevel, caster, caster);
        if (probe == null || probe.isMelee()) return false;
        // On this path explicitTarget may be any Entity, not only a living one.
        return SpellCastHelper.cast(spellId, spellLevel, caster, explicitTarget);
    }

    @Nullable
    private static String getSpellId(ItemStack scroll) {
        // The id is null when m_41783_ gives null, and an empty Spell string is also mapped to
        // null, which onInventoryTick treats as nothing to copy.
        if (scroll.m_41783_() == null) return null;
        String id = scroll.m_41783_().m_128461_("Spell");
        return id.isEmpty() ? null : id;
    }
}
