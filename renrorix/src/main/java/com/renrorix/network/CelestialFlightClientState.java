/*
 * Holds the client's copy of the flight budget and cooldown counters sent by the server, and
 * advances them locally between syncs. applySync overwrites every field from a packet and marks
 * data as present. clientTick counts the cooldown down first and counts flight use only once no
 * cooldown is left. reset restores the Celestial defaults and marks data as absent. Each field is
 * volatile on its own, so a reader on another thread can see some fields already updated by
 * applySync and others not yet.
 */
package com.renrorix.network;

import com.renrorix.modifiers.Celestial;

public final class CelestialFlightClientState {

    /**
     * False until the first sync, and again after reset; clientTick does nothing while it is
     * false.
     */
    private static volatile boolean hasData = false;
    private static volatile int usedTicks = 0;
    private static volatile int budgetTicks = Celestial.DEFAULT_FLIGHT_BUDGET_TICKS;
    private static volatile int cooldownRemainingTicks = 0;
    private static volatile int cooldownTotalTicks = Celestial.DEFAULT_FLIGHT_COOLDOWN_TICKS;
    private static volatile boolean wearingArmor = false;
    private static volatile boolean flying = false;

    private CelestialFlightClientState() {}

    public static void applySync(int used, int budget, int cdRemaining, int cdTotal, boolean wearing, boolean isFlying) {
        // Budget and cooldown total are raised to at least 1 (0 becomes 1), and used is clamped to
        // 0..budget. Example: used 300 with budget 200 is stored as 200.
        int safeBudget = Math.max(1, budget);
        int safeCdTotal = Math.max(1, cdTotal);

        usedTicks = Math.max(0, Math.min(safeBudget, used));
        budgetTicks = safeBudget;
        cooldownRemainingTicks = Math.max(0, cdRemaining);
        cooldownTotalTicks = safeCdTotal;
        wearingArmor = wearing;
        flying = isFlying;
        hasData = true;
    }

    public static void clientTick() {
        if (!hasData) return;

        // While the cooldown runs, flight use does not advance in that same call.
        if (cooldownRemainingTicks > 0) {
            cooldownRemainingTicks = Math.max(0, cooldownRemainingTicks - 1);
            return;
        }

        // Local prediction until the next sync: used grows by one per call while wearing and
        // flying, and stops at the budget.
        if (wearingArmor && flying && usedTicks < budgetTicks) {
            usedTicks = Math.min(budgetTicks, usedTicks + 1);
        }
    }

    public static void reset() {
        hasData = false;
        usedTicks = 0;
        budgetTicks = Celestial.DEFAULT_FLIGHT_BUDGET_TICKS;
        cooldownRemainingTicks = 0;
        cooldownTotalTicks = Celestial.DEFAULT_FLIGHT_COOLDOWN_TICKS;
        wearingArmor = false;
        flying = false;
    }

    public static boolean hasData() {
        return hasData;
    }

    public static int getUsedTicks() {
        return usedTicks;
    }

    public static int getBudgetTicks() {
        return budgetTicks;
    }

    public static int getRemainingFlightTicks() {
        // Never negative, even if used ever exceeded the budget.
        return Math.max(0, budgetTicks - usedTicks);
    }

    public static int getCooldownRemainingTicks() {
        return cooldownRemainingTicks;
    }

    public static int getCooldownTotalTicks() {
        return cooldownTotalTicks;
    }

    public static boolean isCoolingDown() {
        return cooldownRemainingTicks > 0;
    }

    public static boolean isWearingArmor() {
        return wearingArmor;
    }

    public static boolean isFlying() {
        return flying;
    }
}
