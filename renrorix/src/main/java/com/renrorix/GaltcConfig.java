/*
 * Builds two Forge config specs in a static initializer. A fresh Builder is handed to the Common
 * or Client constructor, which defines every value inside named sections opened with push and
 * closed with pop, and only then is build() called on that builder. The holders keep the value
 * handles, so callers read live settings through GaltcConfig.COMMON or GaltcConfig.CLIENT, while
 * the specs themselves go to Forge for registration.
 */
package com.renrorix;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * COMMON holds the gameplay values, CLIENT the flight HUD. Renrorix registers both specs, so each
 * key is written to config/renrorix-common.toml or config/renrorix-client.toml.
 */
public class GaltcConfig {
    /**
     * Assigned once in the static block below, where each spec and its holder come from the same
     * builder and so describe the same keys.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        ForgeConfigSpec.Builder common = new ForgeConfigSpec.Builder();
        // The holder must be created before build(), because the spec only contains what was
        // defined on the builder up to that call.
        COMMON = new Common(common);
        COMMON_SPEC = common.build();
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        CLIENT = new Client(client);
        CLIENT_SPEC = client.build();
    }

    /**
     * Keys land in the sections shochou, starry_travel, celestial and narcissus. The exceptions
     * are heartwallShieldPerLevel and attackThreshold, which are defined while no section is open
     * and so sit at the top level of the common file.
     */
    public static class Common {
        public final ForgeConfigSpec.DoubleValue SHOCHOU_DROP_CHANCE;
        public final ForgeConfigSpec.IntValue SHOCHOU_DROP_AMOUNT;
        public final ForgeConfigSpec.ConfigValue<String> SHOCHOU_MONEY_ITEM;
        public final ForgeConfigSpec.IntValue STARRY_TRAVEL_CHUNKS_PER_ARMOR;
        public final ForgeConfigSpec.IntValue STARRY_TRAVEL_CHUNKS_PER_DAMAGE;
        public final ForgeConfigSpec.IntValue AOSORA_FLIGHT_BUDGET_SECONDS;
        public final ForgeConfigSpec.IntValue AOSORA_FLIGHT_COOLDOWN_SECONDS;
        public final ForgeConfigSpec.IntValue HEARTWALL_SHIELD_PER_LEVEL;
        public final ForgeConfigSpec.DoubleValue ATTACK_THRESHOLD;
        public final ForgeConfigSpec.BooleanValue NARCISSUS_BREAK_ENABLED;
        public final ForgeConfigSpec.BooleanValue NARCISSUS_BREAK_RESET_COOLDOWN;
        public final ForgeConfigSpec.DoubleValue NARCISSUS_MAX_EXTRA_DAMAGE;

        Common(ForgeConfigSpec.Builder builder) {
            builder.push("shochou");
            // defineInRange declares bounds, and Forge treats a file value outside them as invalid
            // and corrects it rather than passing it through.
            SHOCHOU_DROP_CHANCE = builder.comment("Chance that a hit drops money, 0 to 1")
                    .defineInRange("dropChance", 0.25, 0.0, 1.0);
            SHOCHOU_DROP_AMOUNT = builder.comment("Most money items one drop gives; 0 or less disables drops")
                    .defineInRange("dropAmount", 3, -1, 64);
            // Plain define has no validator, so any string is accepted here and the id is not
            // checked against the item registry.
            SHOCHOU_MONEY_ITEM = builder.comment("Item id of the money")
                    .define("moneyItem", "minecraft:emerald");
            builder.pop();
            builder.push("starry_travel");
            // The lower bound of 1 keeps this value and chunksPerDamage from ever being zero or
            // negative.
            STARRY_TRAVEL_CHUNKS_PER_ARMOR = builder.comment("Chunks from world spawn per armor point")
                    .defineInRange("chunksPerArmor", 8, 1, 100000);
            STARRY_TRAVEL_CHUNKS_PER_DAMAGE = builder.comment("Chunks from world spawn per point of melee damage")
                    .defineInRange("chunksPerDamage", 20, 1, 100000);
            builder.pop();
            builder.push("celestial");
            // Both flight values allow 0 up to 86400, which is one day in seconds. The defaults
            // give 600 seconds of flight followed by 600 seconds of cooldown.
            AOSORA_FLIGHT_BUDGET_SECONDS = builder.comment("Seconds of flight before the cooldown")
                    .defineInRange("flightBudgetSeconds", 600, 0, 86400);
            AOSORA_FLIGHT_COOLDOWN_SECONDS = builder.comment("Seconds of cooldown after the budget is used")
                    .defineInRange("flightCooldownSeconds", 600, 0, 86400);
            builder.pop();
            HEARTWALL_SHIELD_PER_LEVEL = builder.comment("Heartwall shield per modifier level")
                    .defineInRange("heartwallShieldPerLevel", 4, 0, 1000);
            ATTACK_THRESHOLD = builder.comment("Nighttime sheep threshold; 0 or less leaves damage unchanged")
                    .defineInRange("attackThreshold", 10.0, -1000.0, 1000.0);
            builder.push("narcissus");
            NARCISSUS_BREAK_ENABLED = builder.comment("Whether narcissus deals its extra damage")
                    .define("breakEnabled", true);
            NARCISSUS_BREAK_RESET_COOLDOWN = builder.comment("Whether the extra damage clears the target's invulnerability first")
                    .define("breakResetCooldown", true);
            // With a lower bound of 0.0, zero is the only uncapped setting a valid file can hold.
            NARCISSUS_MAX_EXTRA_DAMAGE = builder.comment("Cap on the extra damage; 0 or less means uncapped")
                    .defineInRange("maxExtraDamage", 0.0, 0.0, 100000.0);
            builder.pop();
        }
    }

    /**
     * Its single flight_hud section goes to the client spec, so each client install keeps its own
     * HUD settings, with offsets from -10000 to 10000.
     */
    public static class Client {
        public final ForgeConfigSpec.BooleanValue AOSORA_FLIGHT_HUD_ENABLED;
        public final ForgeConfigSpec.IntValue AOSORA_FLIGHT_HUD_OFFSET_X;
        public final ForgeConfigSpec.IntValue AOSORA_FLIGHT_HUD_OFFSET_Y;

        Client(ForgeConfigSpec.Builder builder) {
            builder.push("flight_hud");
            AOSORA_FLIGHT_HUD_ENABLED = builder.comment("Show the celestial flight HUD")
                    .define("enabled", true);
            AOSORA_FLIGHT_HUD_OFFSET_X = builder.comment("Horizontal offset of the HUD in pixels")
                    .defineInRange("offsetX", 0, -10000, 10000);
            AOSORA_FLIGHT_HUD_OFFSET_Y = builder.comment("Vertical offset of the HUD in pixels")
                    .defineInRange("offsetY", 0, -10000, 10000);
            builder.pop();
        }
    }
}
