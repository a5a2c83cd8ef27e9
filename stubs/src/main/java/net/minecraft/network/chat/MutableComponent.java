// Stand-in for Minecraft's MutableComponent: keeps its literal text or translation key and
// arguments, its style and appended siblings, so a test can read them.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    public Style m_7383_() { return style; }
    public List<Component> m_7360_() { return siblings; }

    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    // No language files are loaded: a translatable part reads as its key, with arguments after it.
    public String getString() {
        StringBuilder sb = new StringBuilder();
        if (text != null) sb.append(text);
        else {
            sb.append(key);
            if (args.length > 0) sb.append(Arrays.toString(Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()));
        }
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }


    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131157_(f); return this; }
    public MutableComponent withStyle(ChatFormatting f) { return m_130940_(f); }


    public String toString() { return getString(); }
}
