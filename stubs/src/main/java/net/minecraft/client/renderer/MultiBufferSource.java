// Stand-in for Minecraft's MultiBufferSource: hands out a vertex recorder per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Keeps the vertices of each type until its batch is ended; ended batches are kept in drawn. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, VertexConsumer> pending = new LinkedHashMap<>();
        public final Map<RenderType, List<VertexConsumer.Vertex>> drawn = new LinkedHashMap<>();
        public int batchesEnded;

        public VertexConsumer m_6299_(RenderType type) { return pending.computeIfAbsent(type, t -> new VertexConsumer()); }

        public void m_109912_(RenderType type) {
            VertexConsumer buffer = pending.remove(type);
            batchesEnded++;
            if (buffer != null) drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(buffer.vertices);
        }

    }
}
