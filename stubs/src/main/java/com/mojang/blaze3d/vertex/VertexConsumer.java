// Stand-in for Mojang's VertexConsumer: records each vertex (position, colour, uv) written to it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Records vertices in a list, unlike Minecraft's interface; pose vertices get only translation and
 * scale, not Minecraft's full matrix.
 */
public class VertexConsumer {
    /** One finished vertex: x, y, z, ARGB colour, u, v. */
    public record Vertex(double x, double y, double z, int color, float u, float v) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private int color = 0xFFFFFFFF;
    private float u, v;

    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public VertexConsumer m_252986_(PoseStack.Pose pose, float x, float y, float z) {
        return m_5483_(pose.x + x * pose.scale, pose.y + y * pose.scale, pose.z + z * pose.scale);
    }

    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        color = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        return m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }




    public void m_5752_() { vertices.add(new Vertex(x, y, z, color, u, v)); }
}
