// Stand-in for Tinkers' ToolStats: the stats a tool has.
package slimeknights.tconstruct.library.tools.stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolStats {
    /**
     * Only float stats are registered here, whereas Tinkers' own ToolStats also defines stats that
     * are not floats, such as the harvest tier.
     */
    private static final List<FloatToolStat> ALL = new ArrayList<>();
    public static final FloatToolStat DURABILITY = stat("durability", 1, 1, Integer.MAX_VALUE);
    public static final FloatToolStat ATTACK_DAMAGE = stat("attack_damage", 0, 0, 2048);
    public static final FloatToolStat ATTACK_SPEED = stat("attack_speed", 1, 0, 1024);
    public static final FloatToolStat MINING_SPEED = stat("mining_speed", 1, 0.1f, 2048);
    public static final FloatToolStat DRAW_SPEED = stat("draw_speed", 1, 0, 1024);
    public static final FloatToolStat VELOCITY = stat("velocity", 1, 0, 1024);
    public static final FloatToolStat PROJECTILE_DAMAGE = stat("projectile_damage", 2, 0, 1024);
    public static final FloatToolStat BLOCK_ANGLE = stat("block_angle", 90, 0, 180);
    public static final FloatToolStat ARMOR = stat("armor", 0, 0, 30);

    private static FloatToolStat stat(String name, float defaultValue, float min, float max) {
        FloatToolStat stat = new FloatToolStat(name, defaultValue, min, max);
        ALL.add(stat);
        return stat;
    }

    public static List<FloatToolStat> getAllStats() {
        return Collections.unmodifiableList(ALL);
    }

    public static FloatToolStat byName(String name) {
        return ALL.stream().filter(s -> s.getName().equals(name)).findFirst().orElse(null);
    }
}
