/*
 * Declares the contract a renderer uses for each track pipeline. It covers state queries,
 * lifecycle calls (configure, start, stop, flush, release), task execution, surface and output
 * control, and read-back of codec and frame statistics. Configuration, start, flush, task
 * execution, renderer recreation and surface replacement declare PlaybackException, while
 * checkPipelineError declares MediaException.
 */
package com.amazon.avod.media.playback.pipeline;

import android.media.MediaFormat;
import android.view.Surface;

import com.amazon.avod.media.drm.DrmCryptoSession;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.avsync.TimeSource;
import com.amazon.avod.playback.PlaybackException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One track's way from its media source through a decoder to the audio output or the video
 * surface. The renderer configures, starts, stops and flushes it, and drives its tasks when it is
 * synchronous.
 */
public interface MediaPipeline {
    boolean isAudioPipeline();

    boolean isAsynchronous();

    boolean isUnconfigured();

    boolean canConfigure();

    void configure(@Nonnull MediaFormat format, @Nullable Surface surface, @Nullable DrmCryptoSession drmCryptoSession)
            throws PlaybackException;

    void start() throws PlaybackException;

    void stop();

    void flush() throws PlaybackException;

    void release();

    /**
     * The task type is FEED or DRAIN, the only two PipelineTaskType values.
     */
    void executePipelineTask(@Nonnull PipelineTaskType taskType) throws PlaybackException;

    void checkPipelineError() throws MediaException;

    void recreateRenderer() throws PlaybackException;

    boolean hasRenderedEndOfStream();

    long getNextBufferedPresentationTimeUs();

    @Nullable
    TimeSource getTimeSource();

    void setOutputSurface(@Nonnull Surface surface) throws PlaybackException;

    /**
     * Unlike setOutputSurface, a recreated surface comes with the media format and the optional
     * DRM crypto session, the same inputs configure takes.
     */
    void notifySurfaceRecreated(@Nonnull MediaFormat format, @Nonnull Surface surface,
            @Nullable DrmCryptoSession drmCryptoSession) throws PlaybackException;

    void notifySurfaceDestroyed();

    void setHdrStatus(boolean hdrStatus);

    void setVolume(float gainMultiplier);

    void setPlaybackSpeed(float rate);

    @Nonnull
    String getCodecInfo();

    float getLastFpsSample();

    int getTotalDroppedFrames();

    int getLastDecodedSampleBitrate();
}
