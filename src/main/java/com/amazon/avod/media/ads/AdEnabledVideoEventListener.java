package com.amazon.avod.media.ads;

import javax.annotation.Nonnull;

/**
 * Told when ad breaks and their clips begin, end or fail, and when ad playback pauses, plays or
 * has loaded.
 */
public interface AdEnabledVideoEventListener {
    void onBeginAdBreak(@Nonnull AdBreak adBreak);

    void onEndAdBreak(@Nonnull AdBreak adBreak);

    void onAdBreakError(@Nonnull AdBreak adBreak, @Nonnull AdError error);

    void onBeginAdClip(@Nonnull AdClip adClip);

    void onEndAdClip(@Nonnull AdClip adClip);

    void onAdClipError(@Nonnull AdClip adClip, @Nonnull AdError error);

    void onAdPlaybackPaused();

    void onAdPlaybackPlaying();

    void onAdPlaybackLoaded();
}
