package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.TimeSpan;

import javax.annotation.Nonnull;

/**
 * Reports what the viewer does with the player: play, pause, stop, seek, track and caption changes.
 */
public interface AloysiusInteractionReporterInterface {
    void reportEvent(@Nonnull AloysiusInteractionReporter.Type type, @Nonnull AloysiusInteractionReporter.Source source);

    /**
     * Reports that the viewer opened the player.
     */
    void reportOpen();

    void reportAudioTrackChange();

    void reportSeekEvent(@Nonnull TimeSpan from, @Nonnull TimeSpan to);
}
