// Stand-in for Minecraft's Mob: a living entity with a target, look/move controls, navigation and spawn finishing.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean aggressive, persistenceRequired, noAi;
    protected LookControl f_21365_ = new LookControl(this);
    protected MoveControl f_21342_ = new MoveControl(this);
    protected PathNavigation f_21344_ = new PathNavigation(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity m_5448_() { return target; }
    public LivingEntity getTarget() { return m_5448_(); }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public void setTarget(LivingEntity target) { m_6710_(target); }
    public void m_21561_(boolean v) { aggressive = v; }
    public void m_21530_() { persistenceRequired = true; }
    public void setPersistenceRequired() { m_21530_(); }
    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean v) { noAi = v; }
    public void setNoAi(boolean v) { m_21557_(v); }

    public LookControl m_21563_() { return f_21365_; }
    public MoveControl m_21566_() { return f_21342_; }
    public PathNavigation m_21573_() { return f_21344_; }

    public SpawnGroupData m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData groupData, CompoundTag tag) {
        return groupData;
    }

    /** Forge's spawn hook: posts FinalizeSpawn, then finishes the spawn unless cancelled; true when the spawn itself was cancelled. */
    public static boolean finalizeSpawnEvent(Mob mob, ServerLevel level, MobSpawnType reason) {
        DifficultyInstance difficulty = level.m_6436_(mob.m_20183_());
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), difficulty, reason, null, null);
        boolean skip = MinecraftForge.EVENT_BUS.post(event);
        if (event.isSpawnCancelled()) return true;
        if (!skip) mob.m_6518_(level, difficulty, reason, event.getSpawnData(), event.getSpawnTag());
        return false;
    }

    /** A melee hit with the ATTACK_DAMAGE attribute as a mob attack. */
    public boolean m_7327_(Entity target) {
        // Deals only the attribute damage, unlike the game's Mob, which also adds enchantment
        // damage, knockback and fire aspect.
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
        if (hit) m_21335_(target);
        return hit;
    }

    @Override
    public void m_8107_() {
        // Ticks only navigation, movement and look, unlike the game's Mob, which also runs
        // sensing, goal selectors and jump control.
        if (!noAi) {
            f_21344_.m_7638_();
            f_21342_.m_8126_();
            f_21365_.m_8128_();
        }
        super.m_8107_();
    }
}
