package com.amazon.avod.fsm;

/**
 * A state of a state machine: S names its type, T the type of the triggers that move between states.
 */
public interface State<S, T> {
    S getType();

    /**
     * Called when the machine enters this state, with the trigger that led here (null at start).
     */
    void enter(Trigger<T> trigger);

    /**
     * Called when the machine leaves this state, with the trigger that leads away (null at shutdown).
     */
    void exit(Trigger<T> trigger);
}
