package com.renrorix.jvt;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.entity.EquipmentSlot.*;

import com.jerotes.jerotes.init.JerotesDamageTypes;
import com.jerotes.jerotes.util.AttackFind;
import com.renrorix.TestGame;
import com.renrorix.jvt.Register.JvtModifier;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

/** JV Tinkers with Jerotes Village present: registries, armour against damage, the noble truce, building rules. */
class JvtArmourTest {
    static String log;
    DamageSources ds;
    ServerPlayer p;

    @BeforeAll
    static void load() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            Jv.fresh();
        } finally {
            System.setErr(err);
        }
        log = out.toString();
    }

    @BeforeEach
    void world() {
        Jv.fresh();
        ds = TestGame.level.m_269111_();
        p = Jv.player();
    }

    @Test
    void registriesHoldFluidsMetalsModifiersAndTab() throws Exception {
        for (String f : List.of("villager_metal", "qoaiku_metal", "serpon_alloy", "meror", "refine_meror",
                "ancient_second_rounder", "fire_apostle", "mountain_realm")) {
            assertTrue(ForgeRegistries.FLUIDS.containsKey(Jvt.loc("molten_" + f)), f);
        }
        int modifiers = 0;
        for (Field field : JvtModifier.class.getFields()) {
            if (field.get(null) instanceof StaticModifier<?> m) {
                modifiers++;
                assertTrue(ModifierManager.contains(m.getId()), m.getId().toString());
            }
        }
        assertEquals(33, modifiers);
        List<ItemStack> tab = Registry.of(Registries.f_279569_).m_7745_(Jvt.loc("jvt")).getDisplayItems();
        List<String> ids = tab.stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList();
        assertEquals(List.of("ancient_second_rounder_ingot", "ancient_second_rounder_block", "ancient_second_rounder_nugget",
                "fire_apostle_ingot", "fire_apostle_block", "fire_apostle_nugget",
                "mountain_realm_ingot", "mountain_realm_block", "mountain_realm_nugget"), ids);
        assertTrue(ForgeRegistries.BLOCKS.containsKey(Jvt.loc("mountain_realm_block")));
        assertTrue(log.contains("gemstone_waves spell registered: true"), log);
    }
}
