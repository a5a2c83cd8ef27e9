// Stand-in for Minecraft's TooltipFlag: whether tooltips show advanced (F3+H) details.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false;
    TooltipFlag f_256730_ = () -> true;
    TooltipFlag NORMAL = f_256752_, ADVANCED = f_256730_;

    boolean m_7050_();
}
