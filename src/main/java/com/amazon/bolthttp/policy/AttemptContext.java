package com.amazon.bolthttp.policy;

import javax.annotation.Nonnegative;
import javax.annotation.Nullable;

/**
 * What the policies see of a request's attempts so far.
 */
public interface AttemptContext {
    /**
     * @return the number of attempts made so far; 0 before the first one
     */
    @Nonnegative
    int getAttemptCount();

    /**
     * @return milliseconds since the first attempt started; 0 before it
     */
    @Nonnegative
    long getTotalElapsedTime();

    /**
     * @return the exception the last attempt failed with, or null if none failed
     */
    @Nullable
    Exception getLastException();
}
