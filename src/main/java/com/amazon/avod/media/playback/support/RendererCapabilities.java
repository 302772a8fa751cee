package com.amazon.avod.media.playback.support;

/**
 * What a player's renderer can do.
 */
public class RendererCapabilities {
    /**
     * The capabilities of a player that reports none.
     */
    public static final RendererCapabilities NONE = new RendererCapabilities(false, false, false, false);

    private final boolean mIsVideoRendered;
    private final boolean mIsVideoSurfaceHotSwapSupported;
    private final boolean mIsBackgroundAudioPlaybackSupported;
    private final boolean mIsPlaybackSpeedSupported;

    /**
     * @param isVideoRendered whether the renderer draws the video itself.
     * @param isVideoSurfaceHotSwapSupported whether the video surface can be replaced while playing.
     * @param isBackgroundAudioPlaybackSupported whether audio plays on without a video surface.
     * @param isPlaybackSpeedSupported whether the playback speed can be changed.
     */
    public RendererCapabilities(boolean isVideoRendered, boolean isVideoSurfaceHotSwapSupported,
            boolean isBackgroundAudioPlaybackSupported, boolean isPlaybackSpeedSupported) {
        mIsVideoRendered = isVideoRendered;
        mIsVideoSurfaceHotSwapSupported = isVideoSurfaceHotSwapSupported;
        mIsBackgroundAudioPlaybackSupported = isBackgroundAudioPlaybackSupported;
        mIsPlaybackSpeedSupported = isPlaybackSpeedSupported;
    }
}
