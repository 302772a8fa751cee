package com.amazon.avod.fsm.internal;

import com.amazon.avod.fsm.State;
import com.amazon.avod.fsm.StateBuilder;
import com.amazon.avod.fsm.StateMachine;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Holds the states and transitions of a state machine. A transition registered on a state also applies in the
 * states nested in it, unless they register one for the same trigger.
 */
public abstract class StateMachineBase<S, T> implements StateMachine<S, T> {
    protected final TransitionTable<S, T> mTransitionTable;
    protected final StateModel<S, T> mStateModel;

    protected StateMachineBase() {
        this(new TransitionTable<S, T>(), new StateModel<S, T>());
    }

    protected StateMachineBase(@Nonnull final TransitionTable<S, T> transitionTable,
            @Nonnull final StateModel<S, T> stateModel) {
        mTransitionTable = Preconditions.checkNotNull(transitionTable, "transitionTable");
        mStateModel = Preconditions.checkNotNull(stateModel, "stateModel");
    }

    @Nonnull
    protected StateBuilder<S, T> setupState(@Nonnull final State<S, T> state) {
        return setupState(state, null);
    }

    @Nonnull
    protected StateBuilder<S, T> setupState(@Nonnull final State<S, T> state, @Nullable final State<S, T> parent) {
        mStateModel.addState(state, parent);
        return new StateBuilder<>(state, mTransitionTable);
    }

    /**
     * @return the transition for the trigger from the state or the nearest state it is nested in, or null.
     */
    @Nullable
    protected Transition<S, T> getTransition(@Nonnull final State<S, T> state, @Nonnull final T trigger) {
        for (final State<S, T> current : mStateModel.getLineage(state)) {
            final Transition<S, T> transition = mTransitionTable.getTransition(current, trigger);
            if (transition != null) {
                return transition;
            }
        }
        return null;
    }
}
