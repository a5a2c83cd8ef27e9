/*
 * Tests scroll_cast with Jerotes Village loaded. A sneaking player with a scroll_cast sword and
 * magic scrolls in the off hand has one scroll used up, its spell name written into the tool's
 * persistent data, and one chat message sent. After that, melee hits cast only melee or self
 * spells on the struck target, and interacting with an entity casts the rest. A standing player or
 * an unknown spell name inscribes nothing. Each player gets its own x at z -7.5, so its vex at z
 * -6.5 stands one block in front.
 */
package com.renrorix.jerotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.TestGame;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

class ScrollCastTest {
    @BeforeAll
    static void load() {
        Jer.start();
    }

    /** A sneaking player with a scroll_cast sword and the scrolls in the off hand, after a few ticks. */
    static ServerPlayer inscribe(double x, ItemStack scrolls, boolean sneaking) {
        ServerPlayer player = TestGame.player(x, -7.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("scroll_cast", 1));
        player.m_8061_(EquipmentSlot.OFFHAND, scrolls);
        player.m_20260_(sneaking);
        // Inscription happens during ticks, so three ticks are run before the result is read.
        Jer.ticks(3);
        return player;
    }

    static String spellOn(ServerPlayer player) {
        // An empty string here means no spell was inscribed.
        return ToolStack.from(player.m_21205_()).getPersistentData().getString(com.renrorix.Renrorix.loc("jerotes_scroll_spell"));
    }

    @Test
    void aScrollIsInscribedOnceThenHitsAndRightClicksCastIt() {
        ServerPlayer player = inscribe(-6.5, Jer.scroll("jerotes_frost_strike", 2, 2), true);
        assertEquals("jerotes_frost_strike", spellOn(player));
        // Two scrolls went in and one is left, so inscribing used exactly one.
        assertEquals(1, player.m_21206_().m_41613_());
        assertEquals(1, player.messages.size());
        assertTrue(player.messages.get(0).getString().contains("jerotes_frost_strike (等级 2)"));
        Vex vex = Jer.vex(-6.5, -6.5);
        player.m_5706_(vex);
        assertEquals(1, vex.m_21124_(MobEffects.f_19597_).m_19564_()); // frost strike II slows

        ServerPlayer caster = inscribe(-2.5, Jer.scroll("jerotes_fire_bolt", 3, 1), true);
        Vex other = Jer.vex(-2.5, -6.5);
        // The interaction returns SUCCESS when the inscribed fire bolt is cast at the vex.
        assertEquals(InteractionResult.SUCCESS, caster.m_36157_(other, InteractionHand.MAIN_HAND));
        assertEquals(14.0F - 8.0F, other.m_21223_(), 1e-4); // fire bolt III: 2 + 2 × 3
    }

    @Test
    void nothingIsInscribedWithoutSneakingOrFromAnUnknownSpell() {
        ServerPlayer standing = inscribe(2.5, Jer.scroll("jerotes_frost_strike", 1, 1), false);
        ServerPlayer unknown = inscribe(6.5, Jer.scroll("no_such_spell", 1, 1), true);
        for (ServerPlayer player : new ServerPlayer[] {standing, unknown}) {
            assertEquals("", spellOn(player));
            assertEquals(1, player.m_21206_().m_41613_());
            assertTrue(player.messages.isEmpty());
        }
    }

    @Test
    void hitsCastOnlyMeleeOrSelfSpellsAndRightClicksOnlyTheOthers() {
        ServerPlayer bolt = inscribe(2.5, Jer.scroll("jerotes_fire_bolt", 1, 1), true);
        Vex vex = Jer.vex(2.5, -6.5);
        bolt.m_5706_(vex);
        // A cast would set this cooldown end time, so zero shows the hit cast no fire bolt.
        assertEquals(0, bolt.getPersistentData().m_128454_("JerotesCastCooldownEnd")); // nothing was cast

        ServerPlayer frost = inscribe(6.5, Jer.scroll("jerotes_frost_strike", 1, 1), true);
        Vex other = Jer.vex(6.5, -6.5);
        // PASS and no slowness show that the interaction did not cast the frost strike.
        assertEquals(InteractionResult.PASS, frost.m_36157_(other, InteractionHand.MAIN_HAND));
        assertFalse(other.m_21023_(MobEffects.f_19597_));

        ServerPlayer self = inscribe(4.5, Jer.scroll("jerotes_magic_absorption", 1, 1), true);
        Vex third = Jer.vex(4.5, -6.5);
        self.m_5706_(third);
        assertTrue(third.m_21023_(MobEffects.f_19606_)); // the hit target, not the caster, gets it
        assertFalse(self.m_21023_(MobEffects.f_19606_));
    }
}
