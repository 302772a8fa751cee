package com.amazon.bolthttp.policy;

/**
 * Returned when a request kept failing with a retryable exception until the retry limit was hit;
 * the last failure is its cause.
 */
public class RetryLimitException extends Exception {
    public RetryLimitException(final String message, final Exception cause) {
        super(message, cause);
    }
}
