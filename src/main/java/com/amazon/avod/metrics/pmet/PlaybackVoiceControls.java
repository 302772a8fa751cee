package com.amazon.avod.metrics.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * The playback controls given by voice, as they are counted.
 */
public enum PlaybackVoiceControls implements MetricParameter {
    ;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
