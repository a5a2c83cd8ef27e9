// Stand-in for Minecraft's Warden: a large boss-like monster (500 health, 30 attack damage).
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    /**
     * Sets stats itself, not via Minecraft's registered attribute defaults.
     */
    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22276_).m_22100_(500.0);
        m_21051_(Attributes.f_22281_).m_22100_(30.0);
        m_21153_(500.0F);
    }
}
