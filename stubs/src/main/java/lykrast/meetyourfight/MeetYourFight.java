// Stand-in for the Meet Your Fight mod class: registers only its rose spirit entity type.
package lykrast.meetyourfight;

import lykrast.meetyourfight.entity.RoseSpiritEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MeetYourFight.MODID)
public class MeetYourFight {
    public static final String MODID = "meetyourfight";
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final RegistryObject<EntityType<RoseSpiritEntity>> ROSE_SPIRIT = ENTITIES.register("rose_spirit",
            () -> EntityType.Builder.<RoseSpiritEntity>m_20704_(RoseSpiritEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 1.2F).m_20712_("rose_spirit"));

    public MeetYourFight() {
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
