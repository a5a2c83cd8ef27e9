// Stand-in for Minecraft's FoodData: a player's food level, saturation and exhaustion, with natural regeneration.
package net.minecraft.world.food;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    public void m_38705_(int food) { foodLevel = food; }
    public float m_38722_() { return saturationLevel; }
    public float m_150380_() { return exhaustionLevel; }
    public void m_150378_(float exhaustion) { exhaustionLevel = exhaustion; }
    public void m_38703_(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }


    /**
     * Ignores difficulty: peaceful still drains food here and starving always stops at 10 health,
     * while Minecraft goes down to 1 on normal and kills on hard.
     */
    public void m_38710_(Player player) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0F, 0);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean regen = player.m_9236_().m_46469_().m_46207_(GameRules.f_46139_);
        if (regen && saturationLevel > 0 && player.m_36325_() && foodLevel >= 20) {
            if (++tickTimer >= 10) {
                float f = Math.min(saturationLevel, 6.0F);
                player.m_5634_(f / 6.0F);
                m_38703_(f);
                tickTimer = 0;
            }
        } else if (regen && foodLevel >= 18 && player.m_36325_()) {
            if (++tickTimer >= 80) {
                player.m_5634_(1.0F);
                m_38703_(6.0F);
                tickTimer = 0;
            }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                if (player.m_21223_() > 10.0F) player.m_6469_(player.m_269291_().m_269079_(DamageTypes.STARVE), 1.0F);
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }
}
