/*
 * Immutable record of one edge of the state machine: the state it leaves, the state it enters and
 * the trigger that causes it, each checked non-null on construction. TransitionTable builds these,
 * and the state machine reads the target state from them when a trigger fires.
 */
package com.amazon.avod.fsm.internal;

import com.amazon.avod.fsm.State;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * @param <S> the state type
 * @param <T> the trigger type
 */
@Immutable
public class Transition<S, T>{
    private final State<S, T> mFromState;
    private final State<S, T> mToState;
    private final T mTrigger;

    public Transition(@Nonnull final State<S, T> fromState, @Nonnull final State<S, T> toState, @Nonnull final T trigger) {
        mFromState = Preconditions.checkNotNull(fromState);
        mToState = Preconditions.checkNotNull(toState);
        mTrigger = Preconditions.checkNotNull(trigger);
    }

    public State<S, T> getFromState() {
        return mFromState;
    }

    public State<S, T> getToState() {
        return mToState;
    }

    public T getTrigger() {
        return mTrigger;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "[from:%s, to:%s, trigger:%s]", getFromState(), getToState(), getTrigger());
    }
}
