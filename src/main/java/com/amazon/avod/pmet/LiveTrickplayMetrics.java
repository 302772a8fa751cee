/*
 * Holds, under one class that cannot be instantiated, the metric enums of the live trickplay and
 * of its image downloader, split into counters and timers. Each enum reports a constant under its
 * Java name.
 */
package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * What the live trickplay and its image downloader report: counters and timers.
 */
public class LiveTrickplayMetrics {
    private LiveTrickplayMetrics() {
    }

    /**
     * Counter parameters of the image downloader. A constant is reported exactly as declared.
     */
    public enum ImageDownloaderCounterMetrics implements MetricParameter {
        ;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }

    public enum ImageDownloaderTimerMetrics implements MetricParameter {
        ;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }

    public enum LiveTrickplayTimerMetrics implements MetricParameter {
        ;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }
}
