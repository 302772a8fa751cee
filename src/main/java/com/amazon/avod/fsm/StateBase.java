package com.amazon.avod.fsm;

import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * A state that belongs to one state machine and can trigger it; entering and leaving do nothing unless overridden.
 */
public abstract class StateBase<S, T> implements State<S, T> {
    private final StateMachine<S, T> mStateMachine;

    protected StateBase(@Nonnull final StateMachine<S, T> stateMachine) {
        mStateMachine = Preconditions.checkNotNull(stateMachine, "stateMachine");
    }

    @Nonnull
    protected StateMachine<S, T> getStateMachine() {
        return mStateMachine;
    }

    protected boolean doTrigger(@Nonnull final Trigger<T> trigger) {
        return mStateMachine.doTrigger(trigger);
    }

    @Override
    public void enter(final Trigger<T> trigger) {
    }

    @Override
    public void exit(final Trigger<T> trigger) {
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "[State: %s]", getType());
    }
}
