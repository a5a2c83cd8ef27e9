package com.renrorix.jerotes;

import com.jerotes.jerotes.init.JerotesItems;
import com.renrorix.TestGame;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** Small helpers for the Jerotes tests: a target mob and multi-modifier tools. */
final class Jer {
    private Jer() {
    }

    /** Loads with Jerotes Village; the clock is run past the 40-tick cooldowns, which count from game time 0. */
    static void start() {
        TestGame.start("jerotesvillage", "jerotes");
        while (TestGame.level.m_46467_() < 100) TestGame.server.tick();
    }

    static Vex vex(double x, double z) {
        Vex vex = EntityType.VEX.m_20615_(TestGame.level);
        vex.m_6034_(x, 64, z);
        TestGame.level.m_7967_(vex);
        return vex;
    }

    /** A sword carrying renrorix:<id> at the level that follows it, e.g. sword("saya", 1, "qingfeng", 2). */
    static ItemStack sword(Object... idsAndLevels) {
        return with(TConstruct.SWORD.get(), idsAndLevels);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) TestGame.server.tick();
    }

    /** A flawless magic scroll holding the spell at the level. */
    static ItemStack scroll(String spell, int level, int count) {
        ItemStack scroll = new ItemStack(JerotesItems.FLAWLESS_MAGIC_SCROLL.get(), count);
        scroll.m_41784_().m_128359_("Spell", spell);
        scroll.m_41784_().m_128405_("SpellLevel", level);
        return scroll;
    }

    static int entities() {
        int n = 0;
        for (Object e : TestGame.level.m_8583_()) n++;
        return n;
    }

    static ItemStack with(Item item, Object... idsAndLevels) {
        ItemStack stack = new ItemStack(item);
        ToolStack tool = ToolStack.from(stack);
        for (int i = 0; i < idsAndLevels.length; i += 2) {
            tool.addModifier(new ModifierId("renrorix", (String) idsAndLevels[i]), (Integer) idsAndLevels[i + 1]);
        }
        return stack;
    }
}
