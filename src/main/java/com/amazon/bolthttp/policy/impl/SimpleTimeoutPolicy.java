package com.amazon.bolthttp.policy.impl;

import com.amazon.bolthttp.policy.AttemptContext;
import com.amazon.bolthttp.policy.TimeoutPolicy;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

import static java.util.concurrent.TimeUnit.SECONDS;

/**
 * A simple TimeoutPolicy implementation.
 */
public class SimpleTimeoutPolicy implements TimeoutPolicy<AttemptContext> {
    /**
     * The default amount of time to wait for connectivity.
     */
    public static final long DEFAULT_CONNECTIVITY_TIMEOUT_MILLIS = SECONDS.toMillis(5);

    /**
     * The default amount of time to wait for a socket connection.
     */
    public static final long DEFAULT_CONNECT_TIMEOUT_MILLIS = SECONDS.toMillis(5);

    /**
     * The default amount of time to wait for socket data to be read.
     */
    public static final long DEFAULT_READ_TIMEOUT_MILLIS = SECONDS.toMillis(10);

    /**
     * All three values are fixed per instance, so every attempt, including retries, gets the same
     * timeouts.
     */
    private final long mConnectivityTimeoutMillis;

    private final long mConnectTimeoutMillis;

    private final long mReadTimeoutMillis;

    //
    // Public API
    //

    /**
     * Constructor that uses default values.
     */
    public SimpleTimeoutPolicy() {
        // Defaults are 5000ms for connectivity, 5000ms for connect and 10000ms for read.
        this(DEFAULT_CONNECTIVITY_TIMEOUT_MILLIS, DEFAULT_CONNECT_TIMEOUT_MILLIS, DEFAULT_READ_TIMEOUT_MILLIS);
    }

    /**
     * Full argument constructor.
     * @param connectivityTimeoutMillis The amount of time to wait for connectivity.
     * @param connectTimeoutMillis The amount of time to wait for a socket connection.
     * @param readTimeoutMillis The amount of time to wait for socket data to be read.
     * @throws IllegalArgumentException If {@code connectivityTimeoutMillis < 0}.
     * @throws IllegalArgumentException If {@code connectTimeoutMillis < 0}.
     * @throws IllegalArgumentException If {@code readTimeoutMillis < 0}.
     */
    public SimpleTimeoutPolicy(@Nonnegative final long connectivityTimeoutMillis,
                               @Nonnegative final long connectTimeoutMillis,
                               @Nonnegative final long readTimeoutMillis) {
        // Zero passes validation and only negative values are rejected. Checks run in parameter
        // order, so the first negative value is the one reported.
        if (connectivityTimeoutMillis < 0) {
            throw new IllegalArgumentException("connectivityTimeoutMillis < 0");
        } else if (connectTimeoutMillis < 0) {
            throw new IllegalArgumentException("connectTimeoutMillis < 0");
        } else if (readTimeoutMillis < 0) {
            throw new IllegalArgumentException("readTimeoutMillis < 0");
        }

        mConnectivityTimeoutMillis = connectivityTimeoutMillis;
        mConnectTimeoutMillis = connectTimeoutMillis;
        mReadTimeoutMillis = readTimeoutMillis;
    }

    /**
     * No per-attempt state is kept, so nothing is prepared before an attempt.
     */
    @Override
    public void before(@Nonnull final AttemptContext attemptContext) {
        // Not implemented
    }

    @Override
    public long getConnectivityTimeoutMillis(@Nonnull final AttemptContext context) {
        // The context is ignored here and in the other getters.
        return mConnectivityTimeoutMillis;
    }

    @Override
    public long getConnectTimeoutMillis(@Nonnull final AttemptContext context) {
        return mConnectTimeoutMillis;
    }

    @Override
    public long getReadTimeoutMillis(@Nonnull final AttemptContext context) {
        return mReadTimeoutMillis;
    }
}
