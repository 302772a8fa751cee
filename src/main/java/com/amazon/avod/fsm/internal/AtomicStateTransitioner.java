/*
 * Runs a state change as one locked step: the state model fills an exit list and an enter list,
 * then exit is called on each listed state and then enter on each, in list order, under a private
 * mutex, with a profiler trace around each call. mCurrentState follows the state being exited or
 * entered and afterwards holds the last entered state, which getState reads under the same mutex.
 */
package com.amazon.avod.fsm.internal;

import com.amazon.avod.fsm.State;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * This class pulls out transition execution into a state independent class,
 * atomically transitioning between the source and destination lifecycle methods.
 */
public class AtomicStateTransitioner<S, T> {
    private final StateModel<S, T> mStateModel;
    /**
     * Private lock shared by setState and getState, so other threads wait until a whole transition
     * has run.
     */
    private final Object mStateMutex;

    /**
     * Filled by getTransitionPath and drained from the front during setState; the checks in
     * setState rely on both lists being empty between calls.
     */
    private final List<State<S, T>> mEnterStates;
    private final List<State<S, T>> mExitStates;

    private State<S, T> mCurrentState;

    public AtomicStateTransitioner(@Nonnull final StateModel<S, T> stateModel) {
        mStateModel = Preconditions.checkNotNull(stateModel);

        mStateMutex = new Object();

        mEnterStates = Lists.newLinkedList();
        mExitStates = Lists.newLinkedList();

        mCurrentState = null;
    }

    public void setState(final State<S, T> newState, final Trigger<T> trigger) {
        synchronized (mStateMutex) {
            // If an exit or enter callback throws, the states not yet processed stay in the lists,
            // so every later call fails these checks.
            Preconditions.checkState(mEnterStates.isEmpty(), "Cannot invoke a transition while another transition is in progress.");
            Preconditions.checkState(mExitStates.isEmpty(), "Cannot invoke a transition while another transition is in progress.");

            mStateModel.getTransitionPath(mCurrentState, newState, mExitStates, mEnterStates);

            while (mExitStates.isEmpty() == false) {
                mCurrentState = mExitStates.remove(0);
                final TraceKey traceKey = Profiler.beginTrace(Profiler.TraceLevel.DEBUG, "%s:exit:%s:%s",
                        this.getClass().getSimpleName(), mCurrentState.getClass().getSimpleName(), trigger);
                mCurrentState.exit(trigger);
                Profiler.endTrace(traceKey);
            }

            // Cleared so that when no states are entered the transitioner ends with no current
            // state.
            mCurrentState = null;

            // Entering in list order leaves mCurrentState at the last entered state, which becomes
            // the result of getState.
            while (mEnterStates.isEmpty() == false) {
                mCurrentState = mEnterStates.remove(0);
                final TraceKey traceKey = Profiler.beginTrace(Profiler.TraceLevel.DEBUG, "%s:enter:%s:%s",
                        this.getClass().getSimpleName(), mCurrentState.getClass().getSimpleName(), trigger);
                mCurrentState.enter(trigger);
                Profiler.endTrace(traceKey);
            }
        }
    }

    public State<S, T> getState() {
        synchronized (mStateMutex) {
            return mCurrentState;
        }
    }
}
