package com.amazon.avod.perf;

/**
 * A metric that reacts to markers: each marker may complete it.
 */
public interface MarkerMetric {
    /**
     * @return true when this marker completed the metric.
     */
    boolean onMarker();

    void reset();
}
