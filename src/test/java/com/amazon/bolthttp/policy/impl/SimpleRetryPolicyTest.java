/*
 * Drives SimpleRetryPolicy by hand through a RequestContext, recording attempt starts and
 * failures, and checks when it allows another attempt and which exception it hands back once it
 * stops.
 */
package com.amazon.bolthttp.policy.impl;

import com.amazon.bolthttp.policy.RequestContext;
import com.amazon.bolthttp.policy.RetryLimitException;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

import java.io.IOException;
import java.net.SocketTimeoutException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SimpleRetryPolicyTest {
    /**
     * Built with 2 and a set holding only SocketTimeoutException; the first test shows that two
     * failed attempts end the retries, and the second that failures of other classes are not
     * retried.
     */
    private final SimpleRetryPolicy mPolicy = new SimpleRetryPolicy(2, 60_000,
            ImmutableSet.<Class<? extends Exception>>of(SocketTimeoutException.class));

    @Test
    public void retriesARetryableFailureUntilTheAttemptLimitThenReturnsRetryLimitException() {
        final RequestContext context = new RequestContext();
        assertTrue("the first attempt is always made", mPolicy.shouldRetry(context));

        final SocketTimeoutException timeout = new SocketTimeoutException("read timed out");
        context.onAttemptStart();
        context.onAttemptFailure(timeout);
        // One timeout after one attempt is below the limit, so a retry is allowed.
        assertTrue(mPolicy.shouldRetry(context));

        context.onAttemptStart();
        context.onAttemptFailure(timeout);
        // The second timed-out attempt reaches the limit of 2.
        assertFalse(mPolicy.shouldRetry(context));

        final Exception returned = mPolicy.getReturnedException(context);
        assertTrue(returned instanceof RetryLimitException);
        // The limit exception wraps the last failure instead of replacing it, so the timeout stays
        // reachable as its cause.
        assertSame(timeout, returned.getCause());
    }

    @Test
    public void doesNotRetryAnotherFailureAndReturnsItUnchanged() {
        final RequestContext context = new RequestContext();
        final IOException refused = new IOException("connection refused");
        context.onAttemptStart();
        // An IOException is outside the retryable set, so there is no retry even after a single
        // attempt, and the failure itself is what the policy returns.
        context.onAttemptFailure(refused);

        assertFalse(mPolicy.shouldRetry(context));
        assertSame(refused, mPolicy.getReturnedException(context));
    }
}
