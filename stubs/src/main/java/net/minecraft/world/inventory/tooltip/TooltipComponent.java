// Stand-in for Minecraft's TooltipComponent: data for a non-text tooltip line, turned into a ClientTooltipComponent.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
