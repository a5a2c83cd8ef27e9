// Stand-in for Minecraft's EntityDataSerializer: names the value type of a synced entity data slot.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
