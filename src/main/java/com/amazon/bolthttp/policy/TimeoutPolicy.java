package com.amazon.bolthttp.policy;

import javax.annotation.Nonnull;

/**
 * The time limits of one attempt: waiting for a network, connecting and reading.
 */
public interface TimeoutPolicy<C extends AttemptContext> {
    /**
     * Called before each attempt.
     */
    void before(@Nonnull C attemptContext);

    long getConnectivityTimeoutMillis(@Nonnull C context);

    long getConnectTimeoutMillis(@Nonnull C context);

    long getReadTimeoutMillis(@Nonnull C context);
}
