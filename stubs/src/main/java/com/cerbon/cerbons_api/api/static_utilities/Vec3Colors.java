// Stand-in for cerbons_api's Vec3Colors: RGB colours as vectors.
package com.cerbon.cerbons_api.api.static_utilities;

import net.minecraft.world.phys.Vec3;

public final class Vec3Colors {
    public static final Vec3 LASER_RED = new Vec3(1.0, 0.0, 0.0);

    private Vec3Colors() {}
}
