/*
 * Maps a pair of source state and trigger to at most one Transition, so each state reacts to a
 * given trigger in only one way. addTransition rejects a second entry for the same pair, and
 * getTransition returns null when no entry was added for it.
 */
package com.amazon.avod.fsm.internal;

import com.amazon.avod.fsm.State;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

public class TransitionTable<S, T> {
    /**
     * Keyed by source state and trigger only; the target state is held in the value, not the key.
     */
    private final Map<Key,Transition<S,T>> mTransitions;
    
    /**
     * This class is used as a key in the lookup table for state transitions.
     */
    private final class Key{
        /**
         * States are compared with their own equals, so for a State class that does not override
         * it, a lookup matches only the same instance that was used when adding.
         */
        private final State<S, T> mState;
        private final T mTrigger;

        public Key(@Nonnull final State<S, T> state, final T trigger) {
            mState = state;
            mTrigger = trigger;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(mTrigger, mState);
        }

        @Override
        public boolean equals(final Object otherObj) {
            if (otherObj == null) {
                return false;
            }

            if (otherObj == this) {
                return true;
            }

            // Exact class check, which is enough because Key is a final inner class.
            if (otherObj.getClass() != Key.class) {
                return false;
            }

            final Key otherKey = (Key)otherObj;
            return Objects.equal(mState, otherKey.mState) &&
                    Objects.equal(mTrigger, otherKey.mTrigger);
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "[State:%s, Trigger:%s]", mState, mTrigger);
        }
    }
    
    public TransitionTable() {
        mTransitions = Maps.newHashMap();
    }
    
    public void addTransition(@Nonnull final State<S, T> fromState, @Nonnull final State<S, T> toState, @Nonnull final T trigger) {
        Preconditions.checkNotNull(fromState, "fromState");
        Preconditions.checkNotNull(toState, "toState");
        Preconditions.checkNotNull(trigger, "trigger");
        final Key key = new Key(fromState, trigger);
        // A second mapping for the same pair throws IllegalStateException rather than replacing
        // the first; for example, adding (A, go) to B and then (A, go) to C fails on the second
        // call.
        Preconditions.checkState(!mTransitions.containsKey(key), "Transition already exists for %s", key);
        final Transition<S,T> transition = new Transition<S,T>(fromState, toState, trigger);
        mTransitions.put(key, transition);
    }
    
    public Transition<S, T> getTransition(@Nonnull final State<S, T> fromState, @Nonnull final T trigger) {
        Preconditions.checkNotNull(fromState, "fromState");
        Preconditions.checkNotNull(trigger, "trigger");
        final Key key = new Key(fromState, trigger);
        return mTransitions.get(key);
    }
}
