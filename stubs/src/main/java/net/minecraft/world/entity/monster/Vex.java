// Stand-in for Minecraft's Vex: a small flying monster (no gravity, 14 health, 4 attack damage).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        m_20242_(true);
        m_21051_(Attributes.f_22276_).m_22100_(14.0);
        m_21051_(Attributes.f_22281_).m_22100_(4.0);
        m_21153_(14.0F);
    }
}
