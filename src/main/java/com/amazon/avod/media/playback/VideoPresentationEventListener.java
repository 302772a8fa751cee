package com.amazon.avod.media.playback;

import com.amazon.avod.media.error.MediaErrorCode;
import javax.annotation.Nonnull;

/**
 * Told of the events of a playback that a VideoPresentationEventListenerSet hands on.
 */
public interface VideoPresentationEventListener {
    void onCompletion(VideoPresentation presentation);

    void onError(VideoPresentation presentation, MediaErrorCode errorCode);

    void onPrepared(VideoPresentation presentation, PlaybackDataSource dataSource);

    void onStarted(@Nonnull VideoPresentation presentation, @Nonnull PlaybackDataSource dataSource);

    void onTerminated();
}
