// Stand-in for cerbons_api's EventScheduler: holds timed events and steps them once per level tick.
package com.cerbon.cerbons_api.api.general.event;

import java.util.ArrayList;
import java.util.List;

public class EventScheduler {
    private final List<TimedEvent> events = new ArrayList<>();
    private final List<TimedEvent> added = new ArrayList<>();

    public void addEvent(TimedEvent event) {
        added.add(event);
    }

    public void updateEvents() {
        events.addAll(added);
        added.clear();
        events.removeIf(TimedEvent::step);
    }
}
