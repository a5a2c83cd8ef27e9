// Stand-in for cerbons_api's TimedEvent: runs its callback after a delay, for a number of ticks, unless cancelled.
package com.cerbon.cerbons_api.api.general.event;

import java.util.function.BooleanSupplier;

public class TimedEvent {
    private final Runnable callback;
    private final int delay;
    private final int duration;
    private final BooleanSupplier shouldCancel;
    private int ticks;
    private int runs;

    public TimedEvent(Runnable callback, int delay, int duration, BooleanSupplier shouldCancel) {
        this.callback = callback;
        this.delay = delay;
        this.duration = duration;
        this.shouldCancel = shouldCancel;
    }

    public TimedEvent(Runnable callback, int delay) {
        this(callback, delay, 1, () -> false);
    }

    /** One scheduler tick; true when the event is finished. */
    boolean step() {
        if (shouldCancel.getAsBoolean()) return true;
        if (++ticks < delay) return false;
        callback.run();
        return ++runs >= duration;
    }
}
