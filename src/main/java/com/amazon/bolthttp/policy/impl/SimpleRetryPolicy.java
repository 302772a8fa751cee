package com.amazon.bolthttp.policy.impl;

import com.amazon.bolthttp.policy.AttemptContext;
import com.amazon.bolthttp.policy.RetryLimitException;
import com.amazon.bolthttp.policy.RetryPolicy;

import java.util.Set;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;
import static java.util.concurrent.TimeUnit.SECONDS;

/**
 * A simple RetryPolicy implementation. Each exception must be explicitly listed.
 * <ol>
 *     <li>Initial attempt is always performed</li>
 *     <li>When {@link RetryPolicy#shouldRetry(AttemptContext)} completes, the following calculation is done:</li>
 *     <li>{@code shouldRetry_result = context.getAttemptCount() < mMaxAttempts} AND
 *     {@code context.getTotalElapsedTime() < mRetryLimitMillis} AND
 *     {@code isRetryableException(context.getLastException())}</li>
 * </ol>
 */
public class SimpleRetryPolicy implements RetryPolicy<AttemptContext> {
    /**
     * The default maximum number of attempts for a request.
     */
    public static final int DEFAULT_MAX_ATTEMPTS = 3;

    /**
     * The default total time allowed trying to complete a request. This absolute time
     * limit is always fixed, and does not extend based on attempts remaining.
     */
    public static final long DEFAULT_RETRY_LIMIT_MILLIS = SECONDS.toMillis(30);

    //
    // Members
    //

    private final int mMaxAttempts;

    /**
     * Compared against context.getTotalElapsedTime(), which covers the whole request, not each
     * attempt.
     */
    private final long mRetryLimitMillis;

    private final Set<Class<? extends Exception>> mRetryableExceptions;

    //
    // Public API
    //

    /**
     * Constructor. Uses default settings for max attempts ({@code 3}) and retry limit time ({@code 30s}).
     * @param retryableExceptions The list of exceptions to retry (should not be empty).
     */
    public SimpleRetryPolicy(@Nonnull final Set<Class<? extends Exception>> retryableExceptions) {
        this(DEFAULT_MAX_ATTEMPTS, DEFAULT_RETRY_LIMIT_MILLIS, retryableExceptions);
    }

    /**
     * Full argument constructor.
     * @param maxAttempts The maximum number of attempts (initial + retry) to allow. Specifying {@code 0}
     *                    or {@code 1} means that no retries will be allowed.
     * @param retryLimitMillis The total time (in milliseconds) to wait before giving up on a request.
     * @param retryableExceptions The list of exceptions to retry (should not be empty).
     * @throws IllegalArgumentException If {@code maxAttempts < 0}.
     * @throws IllegalArgumentException If {@code retryLimitMillis < 0}.
     */
    public SimpleRetryPolicy(final int maxAttempts,
                             @Nonnegative final long retryLimitMillis,
                             @Nonnull final Set<Class<? extends Exception>> retryableExceptions) {

        // 0 is accepted and behaves like 1. The first attempt still runs, but nothing is retried.
        if (maxAttempts < 0) {
            throw new IllegalArgumentException("maxAttempts < 0");
        } else if (retryLimitMillis < 0) {
            throw new IllegalArgumentException("retryLimitMillis < 0");
        }

        mRetryableExceptions = checkNotNull(retryableExceptions, "retryableExceptions");
        this.mMaxAttempts = maxAttempts;
        this.mRetryLimitMillis = retryLimitMillis;
    }

    @Override
    public void before(@Nonnull final AttemptContext attemptContext) {
        // Not implemented
    }

    @Override
    public boolean shouldRetry(@Nonnull final AttemptContext context) {
        checkNotNull(context, "context");
        // The first attempt runs regardless of limits or exceptions.
        if (context.getAttemptCount() == 0) {
            // First attempt
            return true;
        }

        // True while the attempt count is below mMaxAttempts. With the default 3, retries follow
        // attempts 1 and 2 and stop after attempt 3.
        final boolean attemptLimitReached = context.getAttemptCount() < mMaxAttempts;
        // The comparison is strict. With defaults, at exactly 30000ms elapsed no retry is made.
        final boolean timeLimitReached = context.getTotalElapsedTime() < mRetryLimitMillis;
        final boolean retryableException = isRetryableException(context.getLastException());

        // All three conditions must hold for a retry.
        return attemptLimitReached && timeLimitReached && retryableException;
    }

    @Override
    public Exception getReturnedException(@Nonnull final AttemptContext context) {
        checkNotNull(context, "context");
        final Exception lastException = context.getLastException();

        // A non-retryable exception is returned to the caller unchanged.
        if (!isRetryableException(lastException)) {
            return lastException;
        }

        // We don't want to return an exception that would
        // otherwise be considered a retryable one, since
        // that could infinitely loop the request.
        final String message = String.format("Retry limit (%s, %sms) reached", mMaxAttempts, mRetryLimitMillis);

        // The message reads, for example, "Retry limit (3, 30000ms) reached", and the last
        // exception is kept as the cause.
        return new RetryLimitException(message, lastException);
    }

    /**
     * Determines whether a given exception is retryable.
     * @param e The exception to check for.
     * @return {@code true} If the request should be retried, {@code false} otherwise.
     */
    protected boolean isRetryableException(final Exception e) {
        for (final Class<? extends Exception> exception : mRetryableExceptions) {
            // Only an exact class match counts, so subclasses of a listed exception are not
            // retried. An empty set means nothing is retried, and a null exception here throws
            // NullPointerException.
            if (exception.equals(e.getClass())) {
                return true;
            }
        }

        return false;
    }
}
