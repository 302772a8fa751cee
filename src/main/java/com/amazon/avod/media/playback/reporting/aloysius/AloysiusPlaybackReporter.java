package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.error.MediaErrorCode;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The playback reporter of one playback.
 */
public interface AloysiusPlaybackReporter extends AloysiusPlaybackReporterInterface {
    /**
     * Reports that the viewer left the playback.
     *
     * @param errorCode the error that ended it, or null when it ended without one.
     */
    void reportPlaybackExit(@Nullable MediaErrorCode errorCode);

    /**
     * Ties the events reported from now on to another consumption, as when playback moves to another source.
     */
    void updateConsumptionId(@Nonnull String consumptionId);
}
