/*
 * Maps each playback timer to the name it is reported under: a group, a colon and a metric, as in
 * "Cache:Eviction". Callers read the name through getMetricName.
 */
package com.amazon.avod.pmet;

import javax.annotation.Nonnull;

/**
 * The timers the playback reports, each under its metric name.
 */
public enum PlaybackPmetMetric {
    FRAGMENT_GAINED("Playback:FragmentGained"),
    IMAGE_DOWNLOADER("Image:Downloader"),
    LIVE_TRICKPLAY("Playback:LiveTrickplay"),
    CACHE_OPERATION("Cache:Operation"),
    CACHE_STATUS("Cache:Status"),
    CACHE_EVICTION("Cache:Eviction"),
    TOTAL_DROPPED_FRAMES("Playback:TotalDroppedFrames"),
    TTFF_TRACE("Playback:TtffTrace"),
    NATIVE_HEAP_USED("Memory:NativeHeapUsed"),
    NATIVE_HEAP_ALLOCATED("Memory:NativeHeapAllocated"),
    PERCENT_NATIVE_HEAP_USED("Memory:PercentNativeHeapUsed"),
    JAVA_HEAP_USED("Memory:JavaHeapUsed"),
    JAVA_HEAP_ALLOCATED("Memory:JavaHeapAllocated");

    /**
     * Set once by the constant's constructor. It is never null for the declared constants, since
     * each passes a literal.
     */
    private final String mMetricName;

    PlaybackPmetMetric(@Nonnull final String metricName) {
        mMetricName = metricName;
    }

    @Nonnull
    public String getMetricName() {
        return mMetricName;
    }
}
