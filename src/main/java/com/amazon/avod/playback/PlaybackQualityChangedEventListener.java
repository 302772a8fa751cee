package com.amazon.avod.playback;

import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.VideoResolution;

/**
 * Told of the events of a playback that a PlaybackQualityChangedEventListenerSet hands on.
 */
public interface PlaybackQualityChangedEventListener {
    void onVideoQualityChanged(int oldVideoBitrateKbps, VideoResolution oldResolution, VideoResolution[] availableResolutions, PlaybackEventContext playbackEventContext);

    void onAudioQualityChanged(int oldAudioBitrateKbps, AudioFormat audioFormat, PlaybackEventContext playbackEventContext);

    void onDynamicRangeChange(boolean inHDR);
}
