// Stand-in for Tinkers' EntityModifierCapability: the modifiers a projectile carries from the tool that fired it.
package slimeknights.tconstruct.library.tools.capability;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class EntityModifierCapability {
    public static final Capability<EntityModifiers> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    public static ModifierNBT getOrEmpty(Entity entity) {
        return entity.getCapability(CAPABILITY).map(EntityModifiers::getModifiers).orElse(ModifierNBT.EMPTY);
    }

    public static class EntityModifiers {
        private ModifierNBT modifiers = ModifierNBT.EMPTY;

        public ModifierNBT getModifiers() {
            return modifiers;
        }

        public void setModifiers(ModifierNBT modifiers) {
            this.modifiers = modifiers;
        }
    }
}
