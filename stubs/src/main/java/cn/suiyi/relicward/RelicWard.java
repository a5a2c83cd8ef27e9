// Stand-in for the Relic Ward mod class: registers its entity types and the armor fracture effect.
package cn.suiyi.relicward;

import cn.suiyi.relicward.combat.ArmorFracture;
import cn.suiyi.relicward.entity.CourtPuppet;
import cn.suiyi.relicward.entity.MaulPulse;
import cn.suiyi.relicward.entity.ResonantWave;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(RelicWard.MODID)
public class RelicWard {
    public static final String MODID = "relicward";
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<EntityType<CourtPuppet>> COURT_PUPPET = ENTITIES.register("court_puppet",
            () -> EntityType.Builder.<CourtPuppet>m_20704_(CourtPuppet::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20712_("court_puppet"));
    public static final RegistryObject<EntityType<ResonantWave>> RESONANT_WAVE = ENTITIES.register("resonant_wave",
            () -> EntityType.Builder.<ResonantWave>m_20704_(ResonantWave::new, MobCategory.MISC).m_20699_(2.0F, 1.0F).m_20712_("resonant_wave"));
    public static final RegistryObject<EntityType<MaulPulse>> MAUL_PULSE = ENTITIES.register("maul_pulse",
            () -> EntityType.Builder.<MaulPulse>m_20704_(MaulPulse::new, MobCategory.MISC).m_20699_(3.0F, 0.2F).m_20712_("maul_pulse"));

    public RelicWard() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        ArmorFracture.EFFECTS.register(bus);
    }
}
