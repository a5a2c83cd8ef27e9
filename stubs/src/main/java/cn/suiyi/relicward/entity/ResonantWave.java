// Stand-in for Relic Ward's ResonantWave: a ground wave sent forward by a player, hitting each enemy it passes once.
package cn.suiyi.relicward.entity;

import cn.suiyi.relicward.combat.CombatMath;
import cn.suiyi.relicward.combat.PlayerCombat;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ResonantWave extends Entity {
    public static final int LIFETIME = 20;
    public static final double SPEED = 0.8;
    @Nullable
    private Player owner;
    private final Set<LivingEntity> hit = new HashSet<>();

    public ResonantWave(EntityType<? extends Entity> type, Level level) {
        super(type, level);
    }

    public void initialize(Player player) {
        owner = player;
        m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
        m_20256_(CombatMath.forward(player.m_146908_()).m_82490_(SPEED));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) return;
        Vec3 next = m_20182_().m_82549_(m_20184_());
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        if (owner != null) {
            float damage = (float) owner.m_21133_(Attributes.f_22281_);
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_(), e -> PlayerCombat.canHit(owner, e) && !hit.contains(e))) {
                hit.add(e);
                if (e.m_6469_(m_269291_().m_269075_(owner), damage)) e.m_5997_(0.0, 0.4, 0.0);
            }
        }
        if (f_19797_ >= LIFETIME) m_146870_();
    }
}
