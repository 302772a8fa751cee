package com.amazon.avod.session;

import android.content.Context;

import java.util.concurrent.ExecutionException;

import javax.annotation.Nonnull;

/**
 * Fetches the id of the customer's playback session from wherever the app keeps it.
 */
public interface SessionRetriever {
    @Nonnull
    String name();

    @Nonnull
    SessionIdMetrics.RetrieverType type();

    /**
     * Fetches the session id and hands it (or the failure) to the callback.
     */
    void retrieveSessionId(SessionIdFetchingCallback callback) throws InterruptedException, ExecutionException;

    void initialize(@Nonnull Context context);
}
