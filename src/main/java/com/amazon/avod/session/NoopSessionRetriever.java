/*
 * A SessionRetriever that never obtains an id: it reports the name "NONE" and the type NO_OP,
 * needs no initialization, and answers each retrieval by calling the callback with a null session
 * id.
 */
package com.amazon.avod.session;

import android.content.Context;

import java.util.concurrent.ExecutionException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A null object, which does not retrieve any session id
 */
@ThreadSafe
public class NoopSessionRetriever implements SessionRetriever {
    public static final String NAME = "NONE";

    @Nonnull
    @Override
    public String name() {
        return NAME;
    }

    @Override
    @Nonnull
    public SessionIdMetrics.RetrieverType type() {
        return SessionIdMetrics.RetrieverType.NO_OP;
    }

    @Nullable
    @Override
    public void retrieveSessionId(final SessionIdFetchingCallback callback)
            throws InterruptedException, ExecutionException {
        // The callback runs on the calling thread before this method returns.
        callback.onSessionIdFetched(null);
    }

    @Override
    public void initialize(@Nonnull final Context context) {
        // Intended to not do anything
    }
}
