/*
 * Binds one state to the machine's shared transition table, so the transitions leaving that state
 * can be registered in a chain.
 */
package com.amazon.avod.fsm;

import com.amazon.avod.fsm.internal.TransitionTable;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Registers the transitions that leave one state.
 */
public class StateBuilder<S, T> {
    private final State<S, T> mState;
    private final TransitionTable<S, T> mTransitionTable;

    public StateBuilder(@Nonnull final State<S, T> state, @Nonnull final TransitionTable<S, T> transitionTable) {
        mState = Preconditions.checkNotNull(state, "state");
        mTransitionTable = Preconditions.checkNotNull(transitionTable, "transitionTable");
    }

    @Nonnull
    public StateBuilder<S, T> registerTransition(@Nonnull final T trigger, @Nonnull final State<S, T> toState) {
        // This state is always the source of the transition, and the trigger type chooses the
        // target.
        mTransitionTable.addTransition(mState, toState, trigger);
        return this;
    }
}
