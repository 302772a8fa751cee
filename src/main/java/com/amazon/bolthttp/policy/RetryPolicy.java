package com.amazon.bolthttp.policy;

import javax.annotation.Nonnull;

/**
 * Decides whether a failed request is tried again, and what the caller gets when it is not.
 */
public interface RetryPolicy<C extends AttemptContext> {
    /**
     * Called before each attempt.
     */
    void before(@Nonnull C attemptContext);

    boolean shouldRetry(@Nonnull C context);

    /**
     * @return the exception handed to the caller once no further attempt is made
     */
    Exception getReturnedException(@Nonnull C context);
}
