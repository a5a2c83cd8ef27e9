// Stand-in for Tinkers' ModifierHooks: the hooks a modifier can register, dispatched by the tool stand-ins.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;
import slimeknights.tconstruct.library.modifiers.hook.armor.EquipmentChangeModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.behavior.AttributesModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.behavior.EnchantmentModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ToolDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ModifierRemovalHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ToolStatsModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.EntityInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHook;

public class ModifierHooks {
    public static final ModuleHook<ToolStatsModifierHook> TOOL_STATS = hook("tool_stats", ToolStatsModifierHook.class);
    public static final ModuleHook<AttributesModifierHook> ATTRIBUTES = hook("attributes", AttributesModifierHook.class);
    public static final ModuleHook<ValidateModifierHook> VALIDATE = hook("validate", ValidateModifierHook.class);
    public static final ModuleHook<ModifierRemovalHook> REMOVE = hook("remove", ModifierRemovalHook.class);
    public static final ModuleHook<EnchantmentModifierHook> ENCHANTMENTS = hook("enchantments", EnchantmentModifierHook.class);
    public static final ModuleHook<ToolDamageModifierHook> TOOL_DAMAGE = hook("tool_damage", ToolDamageModifierHook.class);
    public static final ModuleHook<TooltipModifierHook> TOOLTIP = hook("tooltip", TooltipModifierHook.class);
    public static final ModuleHook<MeleeDamageModifierHook> MELEE_DAMAGE = hook("melee_damage", MeleeDamageModifierHook.class);
    public static final ModuleHook<MeleeHitModifierHook> MELEE_HIT = hook("melee_hit", MeleeHitModifierHook.class);
    public static final ModuleHook<ProjectileLaunchModifierHook> PROJECTILE_LAUNCH = hook("projectile_launch", ProjectileLaunchModifierHook.class);
    public static final ModuleHook<ProjectileHitModifierHook> PROJECTILE_HIT = hook("projectile_hit", ProjectileHitModifierHook.class);
    public static final ModuleHook<OnAttackedModifierHook> ON_ATTACKED = hook("on_attacked", OnAttackedModifierHook.class);
    public static final ModuleHook<ModifyDamageModifierHook> MODIFY_HURT = hook("modify_hurt", ModifyDamageModifierHook.class);
    public static final ModuleHook<ModifyDamageModifierHook> MODIFY_DAMAGE = hook("modify_damage", ModifyDamageModifierHook.class);
    public static final ModuleHook<EquipmentChangeModifierHook> EQUIPMENT_CHANGE = hook("equipment_change", EquipmentChangeModifierHook.class);
    public static final ModuleHook<InventoryTickModifierHook> INVENTORY_TICK = hook("inventory_tick", InventoryTickModifierHook.class);
    public static final ModuleHook<GeneralInteractionModifierHook> GENERAL_INTERACT = hook("general_interact", GeneralInteractionModifierHook.class);
    public static final ModuleHook<EntityInteractionModifierHook> ENTITY_INTERACT = hook("entity_interact", EntityInteractionModifierHook.class);

    /**
     * Each hook here is built from only its id and interface class, while Tinkers' own
     * ModifierHooks registers each hook together with a default implementation and a merger,
     * neither of which is given here.
     */
    private static <T> ModuleHook<T> hook(String name, Class<T> filter) {
        return new ModuleHook<>(new ResourceLocation("tconstruct", name), filter);
    }
}
