// Stand-in for Minecraft's Component: chat text, literal or translatable with arguments.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getString();

    Style m_7383_();

    List<Component> m_7360_();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    static MutableComponent m_237119_() { return m_237113_(""); }

    static MutableComponent literal(String text) { return m_237113_(text); }

    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
}
