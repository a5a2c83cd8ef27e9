// Stand-in for Minecraft's Options: the client settings renrorix reads.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
