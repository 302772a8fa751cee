package com.amazon.avod.perf;

/**
 * How urgently a metric is sent.
 */
public enum MetricPriority {
    HIGH,
    NORMAL,
    LOW
}
