package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * What the cache of prepared playback resources reports: its operations, its hit status and why
 * entries were evicted.
 */
public class WhisperCacheMetrics {
    private WhisperCacheMetrics() {
    }

    public enum CacheOperation implements MetricParameter {
        ;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }

    public enum CacheStatus implements MetricParameter {
        ;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }

    public enum CacheEviction implements MetricParameter {
        CLEAR_CACHE,
        CONTENT_REPUBLISHED,
        LICENSE_ERROR;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }
}
