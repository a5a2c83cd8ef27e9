// Stand-in for Tinkers' ModifierDeferredRegister: modifiers of one mod, registered when the registries fill.
package slimeknights.tconstruct.library.modifiers.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegisterEvent;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

public class ModifierDeferredRegister {
    private final String modid;
    private final Map<ModifierId, Supplier<? extends Modifier>> entries = new LinkedHashMap<>();
    private boolean registered;

    private ModifierDeferredRegister(String modid) {
        this.modid = modid;
    }

    public static ModifierDeferredRegister create(String modid) {
        return new ModifierDeferredRegister(modid);
    }

    public <T extends Modifier> StaticModifier<T> register(String name, Supplier<? extends T> supplier) {
        ModifierId id = new ModifierId(modid, name);
        entries.put(id, supplier);
        return new StaticModifier<>(id);
    }

    /** Registers all modifiers on the first RegisterEvent posted on the mod bus. */
    public void register(IEventBus modBus) {
        modBus.addListener((RegisterEvent event) -> {
            if (!registered) {
                registered = true;
                entries.forEach((id, supplier) -> ModifierManager.register(id, supplier.get()));
            }
        });
    }
}
