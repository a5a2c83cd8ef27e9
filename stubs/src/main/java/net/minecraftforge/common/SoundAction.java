// Stand-in for Forge's SoundAction: a named occasion for a sound (e.g. filling a bucket).
package net.minecraftforge.common;

public record SoundAction(String name) {
}
