/*
 * Bundles one retry policy and one timeout policy, both typed over AttemptContext, into an
 * immutable value that a request carries. The constructor rejects null for either policy, so
 * neither getter ever returns null.
 */
package com.amazon.bolthttp;

import com.amazon.bolthttp.policy.AttemptContext;
import com.amazon.bolthttp.policy.RetryPolicy;
import com.amazon.bolthttp.policy.TimeoutPolicy;
import com.amazon.bolthttp.policy.impl.SimpleRetryPolicy;
import com.amazon.bolthttp.policy.impl.SimpleTimeoutPolicy;
import com.google.common.collect.ImmutableSet;

import java.net.SocketTimeoutException;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * The retry and timeout policies a request runs under.
 */
public final class RequestStrategy {
    private final RetryPolicy<AttemptContext> mRetryPolicy;
    private final TimeoutPolicy<AttemptContext> mTimeoutPolicy;

    public RequestStrategy(@Nonnull final RetryPolicy<AttemptContext> retryPolicy,
                           @Nonnull final TimeoutPolicy<AttemptContext> timeoutPolicy) {
        // Failing here keeps a missing policy from showing up later as a NullPointerException on a
        // network thread in the middle of a request.
        mRetryPolicy = checkNotNull(retryPolicy, "retryPolicy");
        mTimeoutPolicy = checkNotNull(timeoutPolicy, "timeoutPolicy");
    }

    /**
     * Timed-out connections and a network that came up too late are retried, with the simple
     * policies' default limits.
     */
    @Nonnull
    public static RequestStrategy defaultStrategy() {
        // Only SocketTimeoutException and ConnectivityTimeoutException are named as retryable.
        // SimpleRetryPolicy gets no other setting, so its own defaults decide everything else.
        return new RequestStrategy(
                new SimpleRetryPolicy(ImmutableSet.<Class<? extends Exception>>of(
                        SocketTimeoutException.class, ConnectivityTimeoutException.class)),
                new SimpleTimeoutPolicy());
    }

    @Nonnull
    public RetryPolicy<AttemptContext> getRetryPolicy() {
        return mRetryPolicy;
    }

    @Nonnull
    public TimeoutPolicy<AttemptContext> getTimeoutPolicy() {
        return mTimeoutPolicy;
    }
}
