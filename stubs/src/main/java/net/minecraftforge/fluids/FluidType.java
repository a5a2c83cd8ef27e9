// Stand-in for Forge's FluidType: the physical properties and sounds shared by a fluid's source and flowing forms.
package net.minecraftforge.fluids;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.common.SoundAction;

import java.util.HashMap;
import java.util.Map;

public class FluidType {
    /**
     * Nothing reads these properties in the stub, because FluidType has no getters here, unlike
     * Forge's, whose getDensity, getViscosity, getTemperature and getSound return the values set
     * on Properties.
     */
    private final Properties properties;

    public FluidType(Properties properties) {
        this.properties = properties;
    }






    public static final class Properties {
        private int temperature = 300, lightLevel, viscosity = 1000, density = 1000;
        private boolean canConvertToSource, canDrown, canExtinguish, canHydrate, canPushEntity = true, canSwim = true, supportsBoating;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public Properties lightLevel(int lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties sound(SoundAction action, SoundEvent sound) {
            sounds.put(action, sound);
            return this;
        }

        public Properties canConvertToSource(boolean value) {
            canConvertToSource = value;
            return this;
        }

        public Properties canDrown(boolean value) {
            canDrown = value;
            return this;
        }

        public Properties canExtinguish(boolean value) {
            canExtinguish = value;
            return this;
        }

        public Properties canHydrate(boolean value) {
            canHydrate = value;
            return this;
        }

        public Properties canPushEntity(boolean value) {
            canPushEntity = value;
            return this;
        }

        public Properties canSwim(boolean value) {
            canSwim = value;
            return this;
        }

        public Properties supportsBoating(boolean value) {
            supportsBoating = value;
            return this;
        }
    }
}
