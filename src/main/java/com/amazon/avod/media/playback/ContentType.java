package com.amazon.avod.media.playback;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What is played: a title, its trailer, a live stream, or content from outside the catalogue.
 */
public enum ContentType implements MetricParameter {
    Feature,
    Trailer,
    LiveStreaming,
    External;

    public static boolean isLive(@Nullable final ContentType contentType) {
        return contentType == LiveStreaming;
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
