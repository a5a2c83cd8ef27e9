// Stand-in for cerbons_api's MathUtils: the block-circle offsets used by BOMD attacks.
package com.cerbon.cerbons_api.api.static_utilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public final class MathUtils {
    private MathUtils() {}

    /** Horizontal offsets of every block column within {@code radius} of the centre. */
    public static List<Vec3> buildBlockCircle(double radius) {
        List<Vec3> points = new ArrayList<>();
        int r = (int) Math.ceil(radius);
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                if (x * x + z * z <= radius * radius) points.add(new Vec3(x, 0, z));
            }
        }
        return points;
    }
}
