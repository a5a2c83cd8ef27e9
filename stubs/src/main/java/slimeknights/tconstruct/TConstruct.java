// Stand-in for Tinkers' Construct's mod class: registers a few Tinkers tools, the luck modifier, and the tool event listeners.
package slimeknights.tconstruct;

import java.util.Random;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;
import slimeknights.tconstruct.library.tools.definition.ModifiableArmorMaterial;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.item.armor.ModifiableArmorItem;
import slimeknights.tconstruct.library.tools.item.ranged.ModifiableLauncherItem;
import slimeknights.tconstruct.library.tools.nbt.StatsNBT;
import slimeknights.tconstruct.tools.logic.ToolEvents;

import static slimeknights.tconstruct.library.tools.stat.ToolStats.*;

@Mod(TConstruct.MOD_ID)
public class TConstruct {
    public static final String MOD_ID = "tconstruct";
    public static final Random RANDOM = new Random();
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    private static final ModifierDeferredRegister MODIFIERS = ModifierDeferredRegister.create(MOD_ID);

    public static final RegistryObject<ModifiableItem> SWORD = ITEMS.register("sword",
            () -> new ModifiableItem(new Item.Properties().m_41487_(1), StatsNBT.of(DURABILITY, 250, ATTACK_DAMAGE, 6, MINING_SPEED, 2)));
    public static final RegistryObject<ModifiableLauncherItem> LONGBOW = ITEMS.register("longbow",
            () -> new ModifiableLauncherItem(new Item.Properties().m_41487_(1), StatsNBT.of(DURABILITY, 384, DRAW_SPEED, 1, VELOCITY, 1, PROJECTILE_DAMAGE, 2)));
    public static final ModifiableArmorMaterial PLATE = new ModifiableArmorMaterial("plate", StatsNBT.of(DURABILITY, 300, ARMOR, 4));
    public static final RegistryObject<ModifiableArmorItem> PLATE_HELMET = armor("plate_helmet", ArmorItem.Type.HELMET);
    public static final RegistryObject<ModifiableArmorItem> PLATE_CHESTPLATE = armor("plate_chestplate", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<ModifiableArmorItem> PLATE_LEGGINGS = armor("plate_leggings", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<ModifiableArmorItem> PLATE_BOOTS = armor("plate_boots", ArmorItem.Type.BOOTS);
    public static final StaticModifier<Modifier> LUCK = MODIFIERS.register("luck", Modifier::new);

    public TConstruct(IEventBus modBus) {
        ITEMS.register(modBus);
        MODIFIERS.register(modBus);
        ToolEvents.register(MinecraftForge.EVENT_BUS);
    }

    private static RegistryObject<ModifiableArmorItem> armor(String name, ArmorItem.Type type) {
        return ITEMS.register(name, () -> new ModifiableArmorItem(PLATE, type, new Item.Properties().m_41487_(1)));
    }
}
