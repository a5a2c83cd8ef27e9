/*
 * Lets a maid fight at range with a Tinkers Construct launcher: createBrainTasks registers six
 * behaviors that equip a launcher from the inventory, start and drop attacks, walk, strafe and
 * fire on a cooldown. Both firing paths, performRangedAttack and the shoot behavior, go through
 * shoot, which rechecks the main hand and ammo and then calls the launcher's m_5551_ with a fixed
 * draw time. Ammo checks scan the maid's inventory with the launcher's m_6437_ predicate. The only
 * mutable fields belong to each shoot behavior instance: its next allowed shot tick and two
 * counters.
 */
package com.renrorix.compat.littlemaid.tinkers;

import com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidAttackStrafingTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidRangedWalkToTarget;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.StartAttacking;
import net.minecraft.world.entity.ai.behavior.StopAttackingIfTargetInvalid;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

import org.slf4j.Logger;

import slimeknights.tconstruct.library.tools.item.ranged.ModifiableLauncherItem;

/**
 * Touhou Little Maid ranged task for modifiable Tinkers Construct launchers.
 *
 * Ammo is searched from the maid inventory using the launcher's own predicate, and the shot is
 * fired through the launcher's own release logic.
 */
public final class TinkersBowMaidTask implements IRangedAttackTask {

    private static final Logger LOGGER = LogUtils.getLogger();
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("renrorix", "tinkers_bow_attack");
    private static final ResourceLocation ICON_ITEM = ResourceLocation.fromNamespaceAndPath("tconstruct", "bow_limb");

    /**
     * Used in blocks for the search radius, the horizontal reach of the search box, and the
     * distance check before a shot.
     */
    private static final double SEARCH_RANGE = 24.0D;
    /**
     * Ticks between shots; a shot at tick 1000 allows the next at tick 1024 at the earliest.
     */
    private static final int SHOT_COOLDOWN = 24;
    private static final int FULL_DRAW_TICKS = 20;

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    public ItemStack getIcon() {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(ICON_ITEM));
    }

    public SoundEvent getAmbientSound(EntityMaid maid) {
        return SoundEvents.f_11687_;
    }

    public MutableComponent getName() {
        return Component.m_237115_("task.renrorix.tinkers_bow_attack");
    }

    public List<String> getDescription(EntityMaid maid) {
        return List.of(Component.m_237115_("task.renrorix.tinkers_bow_attack.desc").getString());
    }

    public String getMaidActionSummary() {
        return "Attack hostile mobs with a Tinkers bow, longbow or crossbow from range. Requires a Tinkers launcher in the maid's main hand and compatible ammo (arrows) in her inventory.";
    }

    /**
     * Priorities run 0 to 5, with equipping first and firing last.
     */
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
        List<Pair<Integer, BehaviorControl<? super EntityMaid>>> tasks = Lists.newArrayList();
        tasks.add(Pair.of(0, new TinkersEquipBehavior()));
        // Attacking only starts while the main hand holds a launcher and matching ammo exists, so
        // a maid without arrows never picks a target.
        tasks.add(Pair.of(1, StartAttacking.<EntityMaid>m_257741_(m -> hasLauncher(m) && hasAmmo(m), IRangedAttackTask::findFirstValidAttackTarget)));
        tasks.add(Pair.of(2, StopAttackingIfTargetInvalid.<EntityMaid>m_257822_()));
        tasks.add(Pair.of(3, MaidRangedWalkToTarget.create(1.0F)));
        tasks.add(Pair.of(4, new MaidAttackStrafingTask()));
        tasks.add(Pair.of(5, new TinkersShootBehavior()));
        return tasks;
    }

    public float searchRadius(EntityMaid maid) {
        return (float) SEARCH_RANGE;
    }

    public AABB searchDimension(EntityMaid maid) {
        // The x and z arguments use SEARCH_RANGE while the middle y argument is 8, so the box
        // reaches 24 blocks sideways but only 8 up and down.
        return maid.m_20191_().m_82377_(SEARCH_RANGE, 8.0D, SEARCH_RANGE);
    }

    /**
     * A launcher without matching ammo in the inventory does not count as a weapon.
     */
    public boolean isWeapon(EntityMaid maid, ItemStack stack) {
        return isLauncher(stack) && hasAmmoFor(maid, stack);
    }

    public boolean canSee(EntityMaid maid, LivingEntity target) {
        if (!target.m_6084_()) {
            return false;
        }
        // Compares squared distance against 24 × 24 = 576 to skip a square root; a target 25
        // blocks away gives 625 and is rejected.
        return maid.m_20280_(target) <= SEARCH_RANGE * SEARCH_RANGE && maid.m_142582_(target);
    }

    public void performRangedAttack(EntityMaid maid, LivingEntity target, float charge) {
        // charge is ignored; every shot uses the fixed FULL_DRAW_TICKS draw.
        shoot(maid, target);
    }

    public static boolean hasLauncher(EntityMaid maid) {
        return isLauncher(maid.m_21205_());
    }

    public static boolean isLauncher(ItemStack stack) {
        return stack.m_41720_() instanceof ModifiableLauncherItem;
    }

    public static boolean hasAmmo(EntityMaid maid) {
        return hasAmmoFor(maid, maid.m_21205_());
    }

    public static boolean hasAmmoFor(EntityMaid maid, ItemStack launcherStack) {
        // Accepts any ProjectileWeaponItem, not only Tinkers launchers; any other item, including
        // an empty hand, gives false.
        if (!(launcherStack.m_41720_() instanceof ProjectileWeaponItem launcher)) {
            return false;
        }
        CombinedInvWrapper inventory = maid.getAvailableInv(false);
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            // Slots are scanned in index order and the first non-empty stack the launcher accepts
            // ends the search.
            if (!stack.m_41619_() && launcher.m_6437_().test(stack)) {
                return true;
            }
        }
        return false;
    }

    public static void shoot(EntityMaid maid, LivingEntity target) {
        ItemStack stack = maid.m_21205_();
        if (!(stack.m_41720_() instanceof ModifiableLauncherItem launcher)) {
            return;
        }
        // Checked here as well because performRangedAttack reaches shoot without the behaviors'
        // ammo checks.
        if (!hasAmmoFor(maid, stack)) {
            return;
        }
        maid.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // The shoot behavior's m_6732_ sets this back to false.
        maid.setSwingingArms(true);
        int useDuration = launcher.m_8105_(stack);
        // release as if the launcher had been drawn for FULL_DRAW_TICKS
        int timeLeft = Math.max(0, useDuration - FULL_DRAW_TICKS);
        launcher.m_5551_(stack, maid.m_9236_(), maid, timeLeft);
    }

    private static boolean equipLauncherFromInventory(EntityMaid maid) {
        // A launcher already in hand counts as success without touching the inventory.
        if (hasLauncher(maid)) {
            return true;
        }
        CombinedInvWrapper inventory = maid.getAvailableInv(false);
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            // Only a launcher that has ammo is equipped, so an unusable launcher is left where it
            // is.
            if (isLauncher(stack) && hasAmmoFor(maid, stack)) {
                // Swaps copies: the old main-hand item goes into the slot the launcher came from,
                // so it is kept rather than dropped.
                ItemStack old = maid.m_21205_().m_41777_();
                inventory.setStackInSlot(i, old);
                maid.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
                LOGGER.info("[renrorix] 匠魂弓术：已自动把 {} 从背包换到女仆主手", stack.m_41786_().getString());
                return true;
            }
        }
        return false;
    }

    /**
     * Its two condition methods both return true only while no launcher is in hand, so it keeps
     * trying to equip until one is held and then stops.
     */
    private static final class TinkersEquipBehavior extends Behavior<EntityMaid> {
        private TinkersEquipBehavior() {
            super(Map.of());
        }

        @Override
        protected boolean m_6114_(ServerLevel level, EntityMaid maid) {
            return !hasLauncher(maid);
        }

        @Override
        protected boolean m_6737_(ServerLevel level, EntityMaid maid, long gameTime) {
            return !hasLauncher(maid);
        }

        @Override
        protected void m_6725_(ServerLevel level, EntityMaid maid, long gameTime) {
            equipLauncherFromInventory(maid);
        }
    }

    private static final class TinkersShootBehavior extends Behavior<EntityMaid> {
        /**
         * Game tick from which the next shot is allowed.
         */
        private long nextShotTime;
        /**
         * Shots since the last reset in m_6735_; read only by the diagnostic log.
         */
        private int shots;
        /**
         * Counts m_6725_ calls that had a target; m_6735_ does not reset it, so the 60-call log
         * rhythm carries across runs.
         */
        private int logTicks;

        private TinkersShootBehavior() {
            super(Map.of());
        }

        @Override
        protected boolean m_6114_(ServerLevel level, EntityMaid maid) {
            return hasLauncher(maid) && hasAmmo(maid) && getTarget(maid) != null;
        }

        @Override
        protected boolean m_6737_(ServerLevel level, EntityMaid maid, long gameTime) {
            LivingEntity target = getTarget(maid);
            // Adds a target m_6084_ check that the starting condition above lacks.
            return hasLauncher(maid) && hasAmmo(maid) && target != null && target.m_6084_();
        }

        @Override
        protected void m_6735_(ServerLevel level, EntityMaid maid, long gameTime) {
            // Clears any cooldown from an earlier run so the first tick may fire at once.
            nextShotTime = gameTime;
            shots = 0;
        }

        @Override
        protected void m_6732_(ServerLevel level, EntityMaid maid, long gameTime) {
            maid.setSwingingArms(false);
        }

        @Override
        protected void m_6725_(ServerLevel level, EntityMaid maid, long gameTime) {
            LivingEntity target = getTarget(maid);
            if (target == null) {
                return;
            }
            // Logs a diagnostic line once every 60 calls that had a target.
            if (++logTicks >= 60) {
                logTicks = 0;
                LOGGER.info("[renrorix] 匠魂弓术诊断：任务={}，主手={}，有弹药={}，目标距离={}，视线={}，已射 {} 箭",
                        maid.getTask().getUid(),
                        maid.m_21205_().m_41786_().getString(),
                        hasAmmo(maid),
                        String.format("%.1f", Math.sqrt(maid.m_20280_(target))),
                        maid.m_142582_(target),
                        shots);
            }
            if (gameTime < nextShotTime) {
                return;
            }
            // Returns before the cooldown is set, so a blocked or distant target costs no cooldown
            // and the shot fires on the first tick both checks pass.
            if (!maid.m_142582_(target) || maid.m_20280_(target) > SEARCH_RANGE * SEARCH_RANGE) {
                return;
            }
            nextShotTime = gameTime + SHOT_COOLDOWN;
            shots++;
            shoot(maid, target);
        }

        private static LivingEntity getTarget(EntityMaid maid) {
            // An empty attack-target memory becomes null, which every caller checks.
            return maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
        }
    }
}
