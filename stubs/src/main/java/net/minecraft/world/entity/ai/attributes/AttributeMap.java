// Stand-in for Minecraft's AttributeMap: an entity's attribute instances (made on first use with the default base value).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance m_22146_(Attribute attribute) { return instances.computeIfAbsent(attribute, AttributeInstance::new); }


    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); }

}
