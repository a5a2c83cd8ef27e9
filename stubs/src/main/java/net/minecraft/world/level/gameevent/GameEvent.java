// Stand-in for Minecraft's GameEvent: a named world event (levels record them).
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent("entity_action");

    private final String name;

    public GameEvent(String name) { this.name = name; }

    public String toString() { return "GameEvent{" + name + "}"; }

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context m_223717_(Entity entity) { return new Context(entity, null); }

    }
}
