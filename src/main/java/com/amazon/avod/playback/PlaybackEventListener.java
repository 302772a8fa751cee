package com.amazon.avod.playback;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import javax.annotation.Nonnull;

/**
 * Told of the events of a playback that a PlaybackEventListenerSet hands on.
 */
public interface PlaybackEventListener {
    void onCompletion();

    void onError(MediaErrorCode errorCode);

    void onPrepared(PlaybackDataSource presentation);

    void onStarted(@Nonnull PlaybackDataSource presentation);

    void onTerminated();
}
