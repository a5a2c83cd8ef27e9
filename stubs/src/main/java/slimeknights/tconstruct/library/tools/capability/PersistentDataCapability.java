// Stand-in for Tinkers' PersistentDataCapability: modifier data a projectile carries.
package slimeknights.tconstruct.library.tools.capability;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public class PersistentDataCapability {
    public static final Capability<ModDataNBT> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    public static ModDataNBT getOrEmpty(Entity entity) {
        return entity.getCapability(CAPABILITY).orElse(new ModDataNBT());
    }
}
