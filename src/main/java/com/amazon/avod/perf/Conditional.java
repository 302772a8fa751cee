package com.amazon.avod.perf;

/**
 * A condition evaluated on each marker.
 */
public interface Conditional {
    enum Result {
        /** Not met yet. */
        PENDING,
        /** Met: the metric is complete. */
        FINISHED,
        /** Can't be met any more. */
        FAILED
    }

    Result evaluate();

    void reset();
}
