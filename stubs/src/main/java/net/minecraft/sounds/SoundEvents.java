// Stand-in for Minecraft's SoundEvents: the vanilla sounds renrorix plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11668_ = create("block.anvil.land");
    public static final SoundEvent f_11687_ = create("entity.cat.ambient");
    public static final SoundEvent f_11700_ = create("block.beacon.activate");
    public static final SoundEvent f_11780_ = create("item.bucket.empty_lava");
    public static final SoundEvent f_11783_ = create("item.bucket.fill_lava");
    public static final Holder.Reference<SoundEvent> f_12216_ = holder("block.note_block.bell");
    public static final SoundEvent f_12273_ = create("entity.player.attack.crit");
    public static final SoundEvent f_144243_ = create("block.amethyst_cluster.place");
    public static final SoundEvent f_271319_ = create("block.cherry_leaves.break");
    public static final SoundEvent f_12467_ = create("entity.generic.explode");

    /**
     * Events here are only constructed, never registered in the sound event registry as the game's
     * are.
     */
    private static SoundEvent create(String path) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", path)); }

    private static Holder.Reference<SoundEvent> holder(String path) {
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.SOUND_EVENT, new ResourceLocation("minecraft", path)), create(path));
    }
}
