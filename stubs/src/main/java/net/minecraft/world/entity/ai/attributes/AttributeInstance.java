// Stand-in for Minecraft's AttributeInstance: base value plus modifiers, summed by operation.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }


    public double m_22115_() { return baseValue; }

    public void m_22100_(double value) { baseValue = value; }

    public Set<AttributeModifier> m_22122_() { return Set.copyOf(modifiers.values()); }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }


    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /**
     * Unlike the game's, the modifier is not kept as permanent, so it acts as a transient one.
     */
    public void m_22118_(AttributeModifier modifier) { m_22125_(modifier); }

    public void m_22120_(UUID id) { modifiers.remove(id); }


    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) value += m.m_22218_();
        double total = value;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) total += value * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1.0 + m.m_22218_();
        return attribute.m_6740_(total);
    }

}
