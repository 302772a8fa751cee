package com.amazon.avod.fsm;

import android.annotation.SuppressLint;

import com.amazon.avod.fsm.internal.AtomicStateTransitioner;
import com.amazon.avod.fsm.internal.StateMachineBase;
import com.amazon.avod.fsm.internal.StateModel;
import com.amazon.avod.fsm.internal.Transition;
import com.amazon.avod.fsm.internal.TransitionTable;
import com.amazon.avod.util.DLog;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * This is a simple state machine implementation that uses low-level, synchronized blocks.
 * Thread synchronization is achieved via locking on an underlying {@link AtomicStateTransitioner}.
 * <p/>
 * Transitions between states are atomic: a state's {@link State#exit(Trigger)} method and the
 * target's {@link State#enter(Trigger)} method run under the same lock.
 *
 * @param <S> the state type
 * @param <T> the trigger type
 */
public class BlockingStateMachine<S, T> extends StateMachineBase<S, T> {
    /**
     * Every public operation locks this object. The transitioner also locks its own private mutex
     * inside setState.
     */
    private final AtomicStateTransitioner<S, T> mTransitioner;
    private final String mName;

    public BlockingStateMachine(@Nonnull final String name) {
        mName = Preconditions.checkNotNull(name, "name");
        mTransitioner = new AtomicStateTransitioner<>(mStateModel);
    }

    public BlockingStateMachine() {
        // Uses the runtime class, so subclasses get their own simple name.
        mName = getClass().getSimpleName();
        mTransitioner = new AtomicStateTransitioner<>(mStateModel);
    }


    /**
     * Constructor used for injecting the transitioner, e.g. from tests.
     */
    @SuppressLint("VisibleForTests")
    BlockingStateMachine(@Nonnull final AtomicStateTransitioner<S, T> transitioner,
            @Nonnull final TransitionTable<S,T> transitionTable,
            @Nonnull final StateModel<S,T> stateModel,
            final String name) {
        super(transitionTable, stateModel);
        mTransitioner = Preconditions.checkNotNull(transitioner);

        // Unlike the public constructor, a null name is accepted and replaced.
        mName = (name == null) ? "Nameless" : name;
    }

    /**
     * Blocks on the transitioner, as entering a state changes the state machine state.
     */
    @Override
    public void start(final State<S, T> startState) {
        synchronized (mTransitioner) {
            // The start state is entered with a null trigger.
            mTransitioner.setState(startState, null);
        }
    }

    @Override
    public void shutdown() {
        synchronized (mTransitioner) {
            // A null target exits all current states. Afterwards getCurrentState returns null and
            // doTrigger returns false.
            mTransitioner.setState(null, null);
        }
    }

    @Override
    public boolean doTrigger(final Trigger<T> trigger) {
        synchronized (mTransitioner) {
            final State<S, T> currentState = mTransitioner.getState();
            // If the machine was never started or has been shut down, the trigger is ignored.
            if (currentState == null) {
                return false;
            }

            final Transition<S, T> transition = this.getTransition(mTransitioner.getState(), trigger.getType());
            // No transition is registered for this state and trigger type, so the trigger is
            // ignored.
            if (transition == null) {
                return false;
            }

            try {
                if (doVerboseLogging()) {
                    DLog.logf("BSM %s: %s->%s->%s",
                            this.getClass().getSimpleName(),
                            transition.getFromState().getType(),
                            transition.getTrigger(),
                            transition.getToState().getType());
                }
                // If an exit or enter method throws partway, the remaining states stay queued in
                // the transitioner. Every later setState then fails its precondition.
                mTransitioner.setState(transition.getToState(), trigger);
                return true;
            } catch (final Exception exception) {
                // A failed transition leaves the state machine in an unknown state, so fail hard.
                throw new IllegalStateException("Exception thrown while transitioning states. This is a fatal error.", exception);
            }
        }
    }

    @Override
    public State<S,T> getCurrentState() {
        synchronized (mTransitioner) {
            return mTransitioner.getState();
        }
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this.getClass())
                .add("name", mName)
                .toString();
    }

    /**
     * Indicate if we should log every transition that the state machine makes
     */
    public boolean doVerboseLogging() {
        // Subclasses override this to log each transition.
        return false;
    }
}
