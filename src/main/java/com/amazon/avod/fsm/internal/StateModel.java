package com.amazon.avod.fsm.internal;

import com.amazon.avod.fsm.State;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The nesting of states: each state may have a parent state, whose transitions also apply to it. Moving from one
 * state to another leaves the states up to (not including) their nearest common ancestor and enters the states
 * from there down to the new state.
 */
public class StateModel<S, T> {
    private final Map<State<S, T>, State<S, T>> mParents = Maps.newHashMap();

    public void addState(@Nonnull final State<S, T> state, @Nullable final State<S, T> parent) {
        Preconditions.checkNotNull(state, "state");
        Preconditions.checkState(!mParents.containsKey(state), "State already set up: %s", state);
        for (State<S, T> ancestor = parent; ancestor != null; ancestor = mParents.get(ancestor)) {
            Preconditions.checkArgument(ancestor != state, "State %s can't be nested in itself", state);
        }
        mParents.put(state, parent);
    }

    @Nullable
    public State<S, T> getParent(@Nonnull final State<S, T> state) {
        return mParents.get(state);
    }

    /**
     * @return the state, then its parent, and so on up to the outermost state.
     */
    @Nonnull
    public List<State<S, T>> getLineage(@Nullable final State<S, T> state) {
        final List<State<S, T>> lineage = Lists.newArrayList();
        for (State<S, T> current = state; current != null; current = mParents.get(current)) {
            lineage.add(current);
        }
        return lineage;
    }

    /**
     * Fills exitStates (innermost first) and enterStates (outermost first) for a move between two states; a null
     * state stands for "not started" / "shut down".
     */
    public void getTransitionPath(@Nullable final State<S, T> fromState, @Nullable final State<S, T> toState,
            @Nonnull final List<State<S, T>> exitStates, @Nonnull final List<State<S, T>> enterStates) {
        final List<State<S, T>> fromLineage = getLineage(fromState);
        final List<State<S, T>> toLineage = getLineage(toState);
        for (final State<S, T> state : fromLineage) {
            if (toLineage.contains(state) && state != toState) {
                break;
            }
            exitStates.add(state);
        }
        for (final State<S, T> state : toLineage) {
            if (fromLineage.contains(state) && state != toState) {
                break;
            }
            enterStates.add(0, state);
        }
    }
}
