package com.amazon.avod.fsm;

/**
 * A state machine: started in a state, moved by triggers, shut down.
 */
public interface StateMachine<S, T> {
    void start(State<S, T> startState);

    void shutdown();

    /**
     * @return whether the current state (or a state it is nested in) had a transition for the trigger.
     */
    boolean doTrigger(Trigger<T> trigger);

    State<S, T> getCurrentState();
}
