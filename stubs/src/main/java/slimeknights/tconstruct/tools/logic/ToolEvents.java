// Stand-in for Tinkers' ToolEvents: the Forge events that run armour, equipment and projectile hooks.
package slimeknights.tconstruct.tools.logic;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.EquipmentChangeModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.capability.PersistentDataCapability;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.definition.ModifiableArmorMaterial;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class ToolEvents {
    /**
     * Listeners are added by hand through this method, whereas Tinkers' ToolEvents subscribes its
     * static handlers to the Forge event bus by annotation.
     */
    public static void register(IEventBus bus) {
        bus.addListener(ToolEvents::livingAttack);
        bus.addListener((LivingHurtEvent event) -> event.setAmount(modifyDamage(ModifierHooks.MODIFY_HURT, event.getEntity(), event.getSource(), event.getAmount())));
        bus.addListener((LivingDamageEvent event) -> event.setAmount(modifyDamage(ModifierHooks.MODIFY_DAMAGE, event.getEntity(), event.getSource(), event.getAmount())));
        bus.addListener(ToolEvents::equipmentChange);
        bus.addListener(ToolEvents::projectileImpact);
        bus.addGenericListener(Entity.class, ToolEvents::attachCapabilities);
    }

    private static void livingAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        EquipmentContext context = new EquipmentContext(entity);
        boolean direct = OnAttackedModifierHook.isDirectDamage(event.getSource());
        for (EquipmentSlot slot : ModifiableArmorMaterial.ARMOR_SLOTS) {
            IToolStackView tool = context.getValidTool(slot);
            if (tool != null) {
                for (ModifierEntry entry : tool.getModifierList()) {
                    for (OnAttackedModifierHook hook : entry.getHooks(ModifierHooks.ON_ATTACKED)) {
                        hook.onAttacked(tool, entry, context, slot, event.getSource(), event.getAmount(), direct);
                    }
                }
            }
        }
    }

    private static float modifyDamage(ModuleHook<ModifyDamageModifierHook> type, LivingEntity entity, DamageSource source, float amount) {
        EquipmentContext context = new EquipmentContext(entity);
        boolean direct = OnAttackedModifierHook.isDirectDamage(source);
        for (EquipmentSlot slot : ModifiableArmorMaterial.ARMOR_SLOTS) {
            IToolStackView tool = context.getValidTool(slot);
            if (tool != null) {
                for (ModifierEntry entry : tool.getModifierList()) {
                    for (ModifyDamageModifierHook hook : entry.getHooks(type)) {
                        amount = hook.modifyDamageTaken(tool, entry, context, slot, source, amount, direct);
                    }
                }
            }
        }
        return amount;
    }

    private static void equipmentChange(LivingEquipmentChangeEvent event) {
        EquipmentSlot changed = event.getSlot();
        EquipmentChangeContext context = new EquipmentChangeContext(event.getEntity(), changed, event.getFrom(), event.getTo());
        IToolStackView original = context.getOriginalTool();
        if (original != null) {
            for (ModifierEntry entry : original.getModifierList()) {
                for (EquipmentChangeModifierHook hook : entry.getHooks(ModifierHooks.EQUIPMENT_CHANGE)) {
                    hook.onUnequip(original, entry, context);
                }
            }
        }
        IToolStackView replacement = context.getReplacementTool();
        if (replacement != null) {
            for (ModifierEntry entry : replacement.getModifierList()) {
                for (EquipmentChangeModifierHook hook : entry.getHooks(ModifierHooks.EQUIPMENT_CHANGE)) {
                    hook.onEquip(replacement, entry, context);
                }
            }
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            IToolStackView tool = slot == changed ? null : context.getToolInSlot(slot);
            if (tool != null) {
                for (ModifierEntry entry : tool.getModifierList()) {
                    for (EquipmentChangeModifierHook hook : entry.getHooks(ModifierHooks.EQUIPMENT_CHANGE)) {
                        hook.onEquipmentChange(tool, entry, context, slot);
                    }
                }
            }
        }
    }

    /** An entity hit by a projectile that carries modifiers runs PROJECTILE_HIT; a hook returning true cancels the hit. */
    private static void projectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        ModifierNBT modifiers = EntityModifierCapability.getOrEmpty(projectile);
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit) || modifiers.isEmpty()) {
            return;
        }
        ModDataNBT data = PersistentDataCapability.getOrEmpty(projectile);
        LivingEntity attacker = projectile.m_19749_() instanceof LivingEntity living ? living : null;
        LivingEntity target = hit.m_82443_() instanceof LivingEntity living ? living : null;
        for (ModifierEntry entry : modifiers.getModifiers()) {
            for (ProjectileHitModifierHook hook : entry.getHooks(ModifierHooks.PROJECTILE_HIT)) {
                if (hook.onProjectileHitEntity(modifiers, data, entry, projectile, hit, attacker, target)) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    private static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Projectile) {
            EntityModifierCapability.EntityModifiers modifiers = new EntityModifierCapability.EntityModifiers();
            ModDataNBT data = new ModDataNBT();
            event.addCapability(new ResourceLocation("tconstruct", "modifiers"), new ICapabilityProvider() {
                @Override
                public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                    if (cap == EntityModifierCapability.CAPABILITY) {
                        return LazyOptional.of(() -> modifiers).cast();
                    }
                    return cap == PersistentDataCapability.CAPABILITY ? LazyOptional.of(() -> data).cast() : LazyOptional.empty();
                }
            });
        }
    }
}
