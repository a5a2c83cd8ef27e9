/*
 * Tests the euthanasia modifier with Jer's helpers. Hitting a vex raises one
 * UncleanBloodRainEntity over it, owned by the attacker, and the cloud's radius and rain damage
 * grow with the modifier level. cloudsOver finds clouds within 8 blocks of the target's box, and
 * rainOn measures ten ticks of rain.
 */
package com.renrorix.jerotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jerotes.jerotesvillage.entity.Shoot.Magic.Cloud.UncleanBloodRainEntity;
import com.renrorix.TestGame;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.TConstruct;

class EuthanasiaTest {
    @BeforeAll
    static void load() {
        Jer.start();
    }

    static List<UncleanBloodRainEntity> cloudsOver(LivingEntity target) {
        return TestGame.level.m_6443_(UncleanBloodRainEntity.class, target.m_20191_().m_82400_(8), c -> true);
    }

    /** Health the target loses over the next ten ticks (one fall of rain). */
    static float rainOn(LivingEntity target) {
        float health = target.m_21223_();
        target.m_20334_(0, 0, 0); // it hovers where it was hit
        Jer.ticks(10);
        return health - target.m_21223_();
    }

    @Test
    void aHitRaisesABloodRainCloudOverTheTarget() {
        // The two tests stand on opposite sides of the origin so their clouds stay out of each
        // other's 8-block search.
        ServerPlayer player = TestGame.player(-5.5, -4.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("euthanasia", 1));
        Vex vex = Jer.vex(-5.5, -5.5);
        player.m_5706_(vex);
        List<UncleanBloodRainEntity> clouds = cloudsOver(vex);
        assertEquals(1, clouds.size());
        UncleanBloodRainEntity cloud = clouds.get(0);
        assertSame(player, cloud.m_19749_());
        assertEquals(64 + 0.8 + 2, cloud.m_20186_(), 1e-4);
        assertEquals(1.5F, cloud.m_19743_());
        assertEquals(1.3F, rainOn(vex), 1e-4); // 1 + spell level 3 × 0.1
    }

    @Test
    void armourAddsHalfItsLevelAndASecondCloudIsNotRaisedAtTheSamePlace() {
        ServerPlayer player = TestGame.player(5.5, 4.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("euthanasia", 1));
        player.m_8061_(EquipmentSlot.HEAD, Jer.with(TConstruct.PLATE_HELMET.get(), "euthanasia", 2));
        Vex vex = Jer.vex(5.5, 5.5);
        player.m_5706_(vex);
        UncleanBloodRainEntity cloud = cloudsOver(vex).get(0);
        assertEquals(3.0F, cloud.m_19743_()); // level 1 + 2 / 2 = 2: radius 1.5 × 2
        // The spell level rises with the total level, 3 at level 1 and 6 at level 2, and each
        // spell level adds 0.1 rain damage.
        assertEquals(1.6F, rainOn(vex), 1e-4); // spell level 6
        Jer.ticks(30);
        player.m_5706_(vex);
        // A second hit 30 ticks later, on the same spot, still leaves exactly one cloud over the
        // vex.
        assertEquals(1, cloudsOver(vex).size());
    }
}
