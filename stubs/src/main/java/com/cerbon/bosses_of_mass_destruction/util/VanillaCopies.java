// Stand-in for BOMD's VanillaCopies.renderBeam: draws a coloured beam quad from the actor's eyes to the target.
package com.cerbon.bosses_of_mass_destruction.util;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class VanillaCopies {
    public static final double BEAM_HALF_WIDTH = 0.1;

    private VanillaCopies() {}

    /** Beam in pose space: starts at eye height above the pose origin and runs toward the target lerped between its last two positions. */
    public static void renderBeam(LivingEntity actor, Vec3 target, Vec3 prevTarget, float partialTick, Vec3 color,
                                  PoseStack poseStack, MultiBufferSource buffer, RenderType type) {
        Vec3 lerped = prevTarget.m_82549_(target.m_82546_(prevTarget).m_82490_(partialTick));
        Vec3 start = new Vec3(0.0, actor.m_20192_(), 0.0);
        Vec3 dir = lerped.m_82546_(actor.m_20299_(partialTick));
        Vec3 end = start.m_82549_(dir);
        Vec3 side = dir.m_82537_(new Vec3(0.0, 1.0, 0.0));
        side = (side.m_82553_() < 1.0E-6 ? new Vec3(1.0, 0.0, 0.0) : side.m_82541_()).m_82490_(BEAM_HALF_WIDTH);
        float length = (float) dir.m_82553_();
        VertexConsumer consumer = buffer.m_6299_(type);
        PoseStack.Pose pose = poseStack.m_85850_();
        vertex(consumer, pose, start.m_82549_(side), color, 0.0F, 0.0F);
        vertex(consumer, pose, end.m_82549_(side), color, 0.0F, length);
        vertex(consumer, pose, end.m_82546_(side), color, 1.0F, length);
        vertex(consumer, pose, start.m_82546_(side), color, 1.0F, 0.0F);
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, Vec3 p, Vec3 color, float u, float v) {
        consumer.m_252986_(pose, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_85950_((float) color.f_82479_, (float) color.f_82480_, (float) color.f_82481_, 1.0F)
                .m_7421_(u, v).m_5752_();
    }
}
