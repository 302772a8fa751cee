package com.amazon.avod.fsm;

import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Represents a state in the FSM with no implementation for the entry or exit transitions.
 *
 * @param <S> the state type
 * @param <T> the trigger type
 */
@Immutable
public final class SimpleState<S, T> implements State<S,T> {
    /**
     * SimpleState does not override equals, so a TransitionTable matches it by identity. The same
     * instance must be used when adding and looking up transitions.
     */
    private final S mStateType;

    public SimpleState(@Nonnull final S stateType) {
        mStateType = Preconditions.checkNotNull(stateType);
    }

    @Override
    public S getType() {
        return mStateType;
    }

    @Override
    public String toString() {
        // Locale.US keeps the output the same on every device locale.
        return String.format(Locale.US, "[State: %s]", getType());
    }

    /**
     * Nothing specified by default.
     */
    @Override
    public void enter(Trigger<T> trigger) {
    }

    /**
     * Nothing specified by default.
     */
    @Override
    public void exit(Trigger<T> trigger) {
    }
}
