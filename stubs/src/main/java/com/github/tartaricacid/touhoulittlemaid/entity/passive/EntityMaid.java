// Stand-in for Touhou Little Maid's EntityMaid: an owned maid with favorability, a backpack, a work task whose behaviours she runs, and a sitting pose.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

/**
 * Extends Mob, whereas the real maid extends TamableAnimal, so taming, the owner and sitting are
 * plain fields of this class here rather than vanilla tamed-animal data.
 */
public class EntityMaid extends Mob {
    public static final int BACKPACK_SIZE = 15;
    private final ItemStackHandler maidInv = new ItemStackHandler(BACKPACK_SIZE);
    private final List<BehaviorControl<? super EntityMaid>> behaviors = new ArrayList<>();
    @Nullable
    private UUID owner;
    private int favorability;
    private String modelId = "touhou_little_maid:hakurei_reimu";
    private String ysmModelId = "";
    private IMaidTask task = TaskManager.getIdleTask();
    private boolean sitting;
    private boolean swingingArms;

    public EntityMaid(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22279_).m_22100_(0.3);
    }

    /** Tames the maid for a player. */
    public void m_21828_(Player player) { owner = player.m_20148_(); }

    @Nullable
    public UUID m_21805_() { return owner; }

    @Nullable
    public LivingEntity m_269323_() {
        // Looks the owner up only on a server level and accepts any living entity with that UUID,
        // while vanilla tamed animals look the owner up among players on either side.
        return owner != null && m_9236_() instanceof ServerLevel level && level.m_8791_(owner) instanceof LivingEntity e ? e : null;
    }

    public int getFavorability() { return favorability; }

    public void setFavorability(int favorability) { this.favorability = Math.max(0, favorability); }

    public ItemStackHandler getMaidInv() { return maidInv; }

    /** The inventory the maid may take items from: her backpack (the flag is kept for the API; hands are not part of it). */
    public CombinedInvWrapper getAvailableInv(boolean handsFirst) { return new CombinedInvWrapper(maidInv); }

    /** A launcher's ammo comes from her backpack. */
    @Override
    public ItemStack m_6298_(ItemStack weapon) {
        if (weapon.m_41720_() instanceof ProjectileWeaponItem launcher) {
            for (int i = 0; i < maidInv.getSlots(); i++) if (launcher.m_6437_().test(maidInv.getStackInSlot(i))) return maidInv.getStackInSlot(i);
        }
        return ItemStack.f_41583_;
    }

    public String getModelId() { return modelId; }


    public String getYsmModelId() { return ysmModelId; }


    public IMaidTask getTask() { return task; }

    /** Switches work mode; the maid stops her old behaviours and takes the new task's, run by priority. */
    public void setTask(IMaidTask task) {
        if (m_9236_() instanceof ServerLevel level) {
            for (BehaviorControl<? super EntityMaid> b : behaviors) {
                if (b.m_22536_() == Behavior.Status.RUNNING) b.m_22562_(level, this, level.m_46467_());
            }
        }
        this.task = task;
        behaviors.clear();
        List<Pair<Integer, BehaviorControl<? super EntityMaid>>> tasks = new ArrayList<>(task.createBrainTasks(this));
        tasks.sort(Comparator.comparingInt(Pair::getFirst));
        tasks.forEach(p -> behaviors.add(p.getSecond()));
    }

    public boolean isMaidInSittingPose() { return sitting; }

    public void setInSittingPose(boolean sitting) { this.sitting = sitting; }


    public void setSwingingArms(boolean swingingArms) { this.swingingArms = swingingArms; }

    /** The maid's data as stored in a photo (see AbstractStoreMaidItem). */
    public CompoundTag writeMaidData(CompoundTag tag) {
        tag.m_128405_("MaidFavorability", favorability);
        tag.m_128359_("ModelId", modelId);
        tag.m_128359_("TaskId", task.getUid().toString());
        if (owner != null) tag.m_128359_("Owner", owner.toString());
        return tag;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(m_9236_() instanceof ServerLevel level) || !m_6084_() || sitting) return;
        long time = level.m_46467_();
        // The real maid hands task behaviours to her Brain; here they are started and ticked
        // directly on each server tick, and not at all while she sits.
        for (BehaviorControl<? super EntityMaid> b : behaviors) {
            if (b.m_22536_() == Behavior.Status.STOPPED) b.m_22554_(level, this, time);
        }
        for (BehaviorControl<? super EntityMaid> b : behaviors) {
            if (b.m_22536_() == Behavior.Status.RUNNING) b.m_22558_(level, this, time);
        }
    }
}
