package com.amazon.avod.playback.player;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Plays prepared content through a renderer.
 */
public interface VideoPlaybackEngine {
    long getCurrentPositionInNanos();

    /**
     * Starts the engine for a stream of the given audio format.
     */
    void initialize(@Nonnull AudioFormat audioFormat) throws MediaException;

    void setLifecycleProfiler(@Nonnull LifecycleProfiler lifecycleProfiler);

    /**
     * Sets the engine that renders the subtitles of the content played.
     */
    void setSubtitlesEngine(@Nonnull SubtitlesEngine subtitlesEngine);

    /**
     * Starts preparing the content of a session; a PlaybackLoadedEvent is posted once the engine
     * is ready to play it.
     */
    void prepareContent(@Nonnull VideoSpecification videoSpecification, @Nonnull ContentSession contentSession) throws MediaException;

    /**
     * Starts playing the prepared content on the given output, with the offline key (for
     * downloaded content), DRM and renderer schemes of the session.
     */
    void launchPlayback(@Nonnull VideoRenderingSettings outputSettings, @Nullable String offlineKeyId, @Nonnull DrmScheme drmScheme,
            @Nonnull RendererSchemeType rendererSchemeType, boolean isDashSession) throws MediaException;

    /** Pauses playback; {@link #play} resumes it. */
    void pause();

    /** Resumes playback after a {@link #pause}. */
    void play();

    /** Moves playback to the given position, in nanoseconds on the session's timeline. */
    void seekTo(long positionInNanos);

    /** Stops the engine: its worker ends and its renderer is released. */
    void shutdown();
}
