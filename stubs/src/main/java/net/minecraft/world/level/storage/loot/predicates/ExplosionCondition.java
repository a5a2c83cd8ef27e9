// Stand-in for Minecraft's ExplosionCondition: the drop survives an explosion by chance.
package net.minecraft.world.level.storage.loot.predicates;

public class ExplosionCondition {
    public static LootItemCondition.Builder m_81661_() { return LootItemCondition.simple("minecraft:survives_explosion"); }
}
