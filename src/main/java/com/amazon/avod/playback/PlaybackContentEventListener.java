package com.amazon.avod.playback;

import com.amazon.avod.media.VideoResolution;

/**
 * Told of the events of a playback that a PlaybackContentEventListenerSet hands on.
 */
public interface PlaybackContentEventListener {
    void onContentMetadataAvailable(VideoResolution[] videoResolutions, double playbackEnvelopePtsOffsetSeconds);

    void onContentDownloaded();
}
