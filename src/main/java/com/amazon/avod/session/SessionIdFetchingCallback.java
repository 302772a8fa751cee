package com.amazon.avod.session;

import javax.annotation.Nullable;

/**
 * Told the outcome of a session id retrieval.
 */
public interface SessionIdFetchingCallback {
    void onSessionIdFetched(@Nullable String sessionId);

    void onSessionIdFetchError();
}
