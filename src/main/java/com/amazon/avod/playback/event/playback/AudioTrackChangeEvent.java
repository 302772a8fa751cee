package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports that the audio track changed at a position: its language, the consumption id of the
 * stream and the id of the track's downloadable.
 */
public class AudioTrackChangeEvent extends PlaybackEvent {
    private final String mLanguage;
    private final String mConsumptionId;
    private final String mDownloadableId;

    public AudioTrackChangeEvent(@Nonnull final TimeSpan playbackPosition, @Nullable final String language,
            @Nullable final String consumptionId, @Nullable final String downloadableId) {
        super(playbackPosition);
        mLanguage = language;
        mConsumptionId = consumptionId;
        mDownloadableId = downloadableId;
    }
}
