// Stand-in for Minecraft's Font: text widths (6 px per Latin character, 9 per wide one), 9 px lines.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text.codePoints().map(c -> c < 0x2E80 ? 6 : 9).sum();
    }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }
}
