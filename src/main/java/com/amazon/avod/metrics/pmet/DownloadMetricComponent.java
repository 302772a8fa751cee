package com.amazon.avod.metrics.pmet;

/**
 * Metric sources of the download feature.
 */
public enum DownloadMetricComponent implements MetricSource {
    DOWNLOADS
}
