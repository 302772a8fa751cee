/*
 * Defines the single callback a request's event listeners receive, together with the event that
 * describes one run of the response handler: whether it succeeded, the request's attempt count,
 * the time taken and any exception.
 */
package com.amazon.bolthttp;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Told about the stages of a request it was added to.
 */
public interface EventListener {
    /**
     * One run of a request's response handler.
     */
    final class ResponseHandlerEvent {
        public enum State {
            SUCCESS,
            FAILURE
        }

        private final State mState;
        private final int mAttemptCount;
        private final long mTimeTakenMillis;
        private final Exception mException;

        public ResponseHandlerEvent(@Nonnull final State state,
                                    @Nonnegative final int attemptCount,
                                    @Nonnegative final long timeTakenMillis,
                                    @Nullable final Exception exception) {
            mState = checkNotNull(state, "state");
            // Nonnegative is only an annotation and nothing checks it here, so a negative count or
            // time is stored as given.
            mAttemptCount = attemptCount;
            mTimeTakenMillis = timeTakenMillis;
            // The exception is not checked against the state, so a SUCCESS event may carry one and
            // a FAILURE event may carry none.
            mException = exception;
        }

        @Nonnull
        public State getState() {
            return mState;
        }

        public int getAttemptCount() {
            return mAttemptCount;
        }

        public long getTimeTakenMillis() {
            return mTimeTakenMillis;
        }

        @Nullable
        public Exception getException() {
            return mException;
        }
    }

    /**
     * The request is passed with each event, so one listener can serve several requests.
     */
    void onResponseHandlerEvent(@Nonnull ResponseHandlerEvent event, @Nonnull Request<?> request);
}
