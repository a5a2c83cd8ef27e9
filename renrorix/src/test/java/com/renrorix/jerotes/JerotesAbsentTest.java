/*
 * Checks that a game started without Jerotes Village reports the compat inactive, registers none
 * of its modifiers, fluids or buckets, and has none of the summoner, blood-rain or swarm drivers.
 * A sword carrying saya, shoujing, euthanasia and qingfeng then hits a vex. The hit still lands,
 * but none of the four cooldown keys is written to the player's persistent data, and no entity is
 * added over the next tick.
 */
package com.renrorix.jerotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.Renrorix;
import com.renrorix.TestGame;
import com.renrorix.compat.jerotes.JerotesCompat;
import com.renrorix.modifiers.EuthanasiaModifier;
import com.renrorix.modifiers.QingfengModifier;
import com.renrorix.modifiers.SayaModifier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vex;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

/** Without Jerotes Village: no compat content, and the Jerotes-driven modifiers do nothing and spend no cooldown. */
class JerotesAbsentTest {
    @Test
    void withoutJerotesVillageNothingIsRegisteredAndTheDriversSpendNothing() {
        TestGame.start();
        assertFalse(JerotesCompat.isActive());
        assertFalse(ModifierManager.contains(new ModifierId("renrorix", "scroll_cast")));
        assertFalse(ModifierManager.contains(new ModifierId("renrorix", "fire_apostle")));
        assertFalse(ForgeRegistries.FLUIDS.containsKey(Renrorix.loc("molten_saya")));
        assertFalse(ForgeRegistries.ITEMS.containsKey(Renrorix.loc("molten_qingfeng_bucket")));
        // A single combined check, so it fails if any one of the three drivers reports present.
        assertFalse(SayaModifier.hasSummoner() || EuthanasiaModifier.hasBloodRain() || QingfengModifier.hasSwarm());

        ServerPlayer player = TestGame.player(0.5, 0.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("saya", 1, "shoujing", 1, "euthanasia", 1, "qingfeng", 1));
        Vex vex = Jer.vex(1.5, 0.5);
        // Counted before the hit, so a summon from the hit or from the following tick would raise
        // the count.
        int entities = Jer.entities();
        player.m_5706_(vex);
        // The vex starts at 14 health, so this only shows that plain damage was dealt.
        assertTrue(vex.m_21223_() < 14.0F);
        for (String key : new String[] {"renrorix_saya_last_tentacle", "renrorix_shoujing_attack",
                "renrorix_euthanasia_cooldown", "renrorix_qingfeng_cooldown"}) {
            assertFalse(player.getPersistentData().m_128441_(key), key);
        }
        TestGame.server.tick();
        assertEquals(entities, Jer.entities());
    }
}
