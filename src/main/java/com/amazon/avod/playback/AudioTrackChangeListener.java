package com.amazon.avod.playback;

import com.google.common.base.Optional;
import javax.annotation.Nonnull;

/**
 * Told of the events of a playback that an AudioTrackChangeListenerSet hands on.
 */
public interface AudioTrackChangeListener {
    /**
     * How an audio track change ended.
     */
    enum Status {
        SUCCESS,
        FAILURE
    }

    void onAudioTrackChangeStarted(@Nonnull Optional<String> startedLanguageCode, @Nonnull Optional<String> startedTrackId);

    void onAudioTrackChangeCompleted(@Nonnull Status status);
}
