package com.amazon.avod.events;

/**
 * The outcome of processing one event, which the event's policy acts on.
 */
public enum EventResponse {
    SUCCESS,
    FAILURE
}
