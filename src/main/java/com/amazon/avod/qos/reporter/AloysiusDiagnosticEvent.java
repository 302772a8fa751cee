/*
 * Holds one diagnostic as three values fixed at construction: a name, a message and a diagnostics
 * state. Nothing in this class changes them after that.
 */
package com.amazon.avod.qos.reporter;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A diagnostic the playback posts for the media event reports: a name, a message and its state.
 */
public class AloysiusDiagnosticEvent {
    private final String mName;
    private final String mMessage;
    private final AloysiusDiagnosticsState mState;

    public AloysiusDiagnosticEvent(@Nonnull final String name, @Nonnull final String message,
            @Nonnull final AloysiusDiagnosticsState state) {
        // Each argument is checked as it is stored, so a null one throws NullPointerException with
        // the argument's name as its message, and no getter can return null.
        mName = Preconditions.checkNotNull(name, "name");
        mMessage = Preconditions.checkNotNull(message, "message");
        mState = Preconditions.checkNotNull(state, "state");
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    @Nonnull
    public String getMessage() {
        return mMessage;
    }

    @Nonnull
    public AloysiusDiagnosticsState getState() {
        return mState;
    }
}
