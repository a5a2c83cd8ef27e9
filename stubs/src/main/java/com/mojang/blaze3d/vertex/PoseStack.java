// Stand-in for Mojang's PoseStack: a stack of translations and scales that draw calls read.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(0, 0, 0, 1)); }

    public void m_85836_() {
        Pose p = poses.peek();
        poses.push(new Pose(p.x, p.y, p.z, p.scale));
    }

    public void m_85849_() { poses.pop(); }

    public void m_85837_(double x, double y, double z) {
        Pose p = poses.peek();
        p.x += x * p.scale;
        p.y += y * p.scale;
        p.z += z * p.scale;
    }


    public Pose m_85850_() { return poses.peek(); }


    /** Translation (x,y,z) and uniform scale of the current pose. */
    public static class Pose {
        public double x, y, z, scale;

        Pose(double x, double y, double z, double scale) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.scale = scale;
        }
    }
}
