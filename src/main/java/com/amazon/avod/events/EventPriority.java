package com.amazon.avod.events;

/**
 * How urgently an event is processed: the event manager's worker handles the priorities in this
 * order. The table stores the ordinal.
 */
public enum EventPriority {
    HIGH,
    MEDIUM,
    LOW
}
