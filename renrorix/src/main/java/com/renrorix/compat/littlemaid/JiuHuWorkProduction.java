/*
 * Drives timed ingot production for maids that JiuHuHelper marks as jiuhu, keeping all state in
 * the maid's persistent data so it outlasts saves. A single LivingTickEvent listener, added once
 * by register, skips client-side and non-jiuhu entities. It then advances the work and rest
 * counters in updateFatigue and, while the maid is working and not fatigued, compares game time
 * with the stored next-production time and calls give when it is due.
 */
package com.renrorix.compat.littlemaid;

import com.renrorix.Register.galtcItem;
import com.renrorix.compat.littlemaid.modifiers.JiuHuHelper;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.items.ItemStackHandler;

/**
 * 酒狐女仆：工作时按间隔持续产出酒狐锭。
 *
 * - 产出间隔随好感等级缩短；
 * - 工作满 24000 tick 后进入疲劳，不再产出并通知主人；
 * - 不工作时累计休息，休息满 24000 tick 后清零工作计时并恢复。
 *
 * 坐下或处于清闲任务时视作不工作。
 */
public final class JiuHuWorkProduction {
    /** 各好感等级对应的产出间隔（tick）。 */
    private static final int[] PRODUCE_INTERVAL_TICKS = {6000, 3600, 2400, 1200};
    private static final int FAVORABILITY_PER_LEVEL = 64;

    /** 连续工作达到一天后进入疲劳期。 */
    public static final int WORK_LIMIT_TICKS = 24000;

    /** 停止工作累计休息一天后，才清零工作计时。 */
    public static final int REST_RESET_TICKS = 24000;

    /**
     * A missing key reads as zero, which the code treats as no work, no rest and no scheduled
     * production.
     */
    private static final String WORK_TICKS = "renrorix:jiuhu_work_ticks";
    private static final String REST_TICKS = "renrorix:jiuhu_rest_ticks";
    private static final String NEXT_PRODUCE = "renrorix:jiuhu_next_produce";

    /**
     * Keeps the listener from being added twice if register is called more than once.
     */
    private static boolean registered = false;

    private JiuHuWorkProduction() {
    }

    /** 注册按持久化计时的产出事件；须在 {@link LittleMaidCompat#init} 中调用一次。 */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        MinecraftForge.EVENT_BUS.addListener(JiuHuWorkProduction::onLivingTick);
    }

    /** 取该女仆当前好感下的产出间隔（tick）。 */
    public static int produceIntervalOf(EntityMaid maid) {
        // Favorability divided by 64 picks the interval index, clamped to the last entry:
        // favorability 130 gives 130/64 = 2, so 2400 ticks, and anything from 192 up gives 1200.
        int level = Math.min(PRODUCE_INTERVAL_TICKS.length - 1, JiuHuHelper.favorability(maid) / FAVORABILITY_PER_LEVEL);
        return PRODUCE_INTERVAL_TICKS[level];
    }

    /** 当前是否处于疲劳期。 */
    public static boolean isFatigued(EntityMaid maid) {
        return maid.getPersistentData().m_128451_(WORK_TICKS) >= WORK_LIMIT_TICKS;
    }

    private static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof EntityMaid maid)) {
            return;
        }
        Level level = maid.m_9236_();
        // Only the server side advances counters and produces items; client copies of the maid are
        // skipped.
        if (level.m_5776_() || !JiuHuHelper.isJiuHu(maid)) {
            return;
        }
        boolean working = isWorking(maid);
        // Fatigue is updated before the production check, so the tick that reaches the work limit
        // already produces nothing.
        updateFatigue(maid, working);
        // 不工作或疲劳时不推进产出
        if (!working || isFatigued(maid)) {
            return;
        }
        long gameTime = level.m_46467_();
        CompoundTag data = maid.getPersistentData();
        long next = data.m_128454_(NEXT_PRODUCE);
        // A missing schedule (first working tick, or after a full rest removed it) only arms the
        // timer, so the first ingot comes one full interval later, e.g. 3600 ticks for
        // favorability 64 to 127.
        if (next <= 0) {
            data.m_128356_(NEXT_PRODUCE, gameTime + produceIntervalOf(maid));
            return;
        }
        // The stored time is absolute game time, so pauses do not push it back: a maid who resumes
        // after the due time produces on her first working tick. The interval is re-read each
        // time, so a favorability change applies from the next cycle.
        if (gameTime >= next) {
            give(maid, 1);
            data.m_128356_(NEXT_PRODUCE, gameTime + produceIntervalOf(maid));
        }
    }

    private static void updateFatigue(EntityMaid maid, boolean working) {
        CompoundTag data = maid.getPersistentData();
        int workTicks = data.m_128451_(WORK_TICKS);
        int restTicks = data.m_128451_(REST_TICKS);
        if (working) {
            // Any working tick discards accumulated rest, so rest only counts when it is
            // continuous.
            if (restTicks != 0) {
                data.m_128405_(REST_TICKS, 0);
            }
            // workTicks stops at the limit, and the tired notice fires once, on the tick the count
            // goes from 23999 to 24000.
            if (workTicks < WORK_LIMIT_TICKS) {
                workTicks++;
                data.m_128405_(WORK_TICKS, workTicks);
                if (workTicks >= WORK_LIMIT_TICKS) {
                    notifyOwner(maid, "message.renrorix.jiuhu_tired");
                }
            }
            return;
        }
        // A maid with no recorded work has nothing to recover from, so no rest is counted.
        if (workTicks <= 0) {
            return;
        }
        restTicks++;
        // After 24000 consecutive idle ticks, both counters reset and the schedule is removed; the
        // rested notice is sent only if she had actually become fatigued.
        if (restTicks >= REST_RESET_TICKS) {
            data.m_128405_(WORK_TICKS, 0);
            data.m_128405_(REST_TICKS, 0);
            data.m_128473_(NEXT_PRODUCE);
            if (workTicks >= WORK_LIMIT_TICKS) {
                notifyOwner(maid, "message.renrorix.jiuhu_rested");
            }
            return;
        }
        data.m_128405_(REST_TICKS, restTicks);
    }

    private static void notifyOwner(EntityMaid maid, String key) {
        // Owners that are not players get no message.
        if (maid.m_269323_() instanceof Player owner) {
            owner.m_5661_(Component.m_237115_(key), false);
        }
    }

    /** 把 count 个酒狐锭塞进女仆背包；塞不下的放到脚下，保证产出不丢失。 */
    private static void give(EntityMaid maid, int count) {
        ItemStackHandler backpack = maid.getMaidInv();
        for (int i = 0; i < count; i++) {
            ItemStack remaining = new ItemStack(galtcItem.jiuhu_ingot.get());
            // Each ingot is offered to the slots in order until nothing remains, with insertItem
            // returning the part that did not fit.
            for (int slot = 0; slot < backpack.getSlots() && !remaining.m_41619_(); slot++) {
                remaining = backpack.insertItem(slot, remaining, false);
            }
            if (!remaining.m_41619_()) {
                maid.m_19983_(remaining);
            }
        }
    }

    /**
     * 是否处于工作状态：
     * - 坐下时视作不工作；
     * - 没有任务或处于清闲任务时视作不工作。
     */
    private static boolean isWorking(EntityMaid maid) {
        if (maid.isMaidInSittingPose()) {
            return false;
        }
        // Any task other than the idle one counts as working.
        return maid.getTask() != null && maid.getTask() != TaskManager.getIdleTask();
    }
}
