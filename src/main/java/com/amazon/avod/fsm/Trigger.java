package com.amazon.avod.fsm;

/**
 * What makes a state machine move; its type picks the transition, the object may carry data for the states.
 */
public interface Trigger<T> {
    T getType();
}
