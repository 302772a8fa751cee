/*
 * Hands out one shared factory that builds a MediaCodecPipeline for a single audio or video track.
 * The pipeline is built from the source, clock, pipeline context, audio flag and audio session id.
 * A request for async mode changes nothing but a log line that names the track kind.
 */
package com.amazon.avod.playback.renderer.mediacodec;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.playback.android.AndroidVideoSurface;
import com.amazon.avod.media.playback.avsync.MediaClock;
import com.amazon.avod.media.playback.pipeline.MediaPipeline;
import com.amazon.avod.media.playback.pipeline.MediaPipelineContext;
import com.amazon.avod.media.playback.source.MediaSource;
import com.amazon.avod.media.playback.support.MediaCodecDeviceCapabilityDetector;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.util.DLog;

import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Creates the MediaCodec pipelines of a renderer's tracks.
 */
class MediaPipelineFactory {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking. Every caller shares
     * this instance, which holds no fields.
     */
    private static final MediaPipelineFactory INSTANCE = new MediaPipelineFactory();

    @Nonnull
    static MediaPipelineFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The pipelines run synchronously: the renderer's tasks drive their feeding and draining.
     */
    @Nonnull
    MediaPipeline newMediaPipeline(@Nonnull final MediaSource source,
                                   @Nonnull final MediaSystemSharedContext context,
                                   @Nonnull final MediaClock mediaClock,
                                   @Nonnull final MediaPipelineContext pipelineContext,
                                   @Nonnull final AndroidVideoSurface surface,
                                   final boolean isAudioPipeline,
                                   @Nonnull final VideoConfig videoConfig,
                                   @Nullable final Integer audioSessionId,
                                   @Nonnull final ScheduledExecutorService executor,
                                   final boolean isAsyncModeEnabled,
                                   @Nonnull final MediaCodecDeviceCapabilityDetector capabilityDetector) {
        // The flag selects only whether a message is logged, and the pipeline type is the same
        // either way. For example, async enabled with isAudioPipeline false logs that the video
        // pipeline runs synchronously.
        if (isAsyncModeEnabled) {
            DLog.logf("MediaPipelineFactory: %s pipeline runs synchronously", isAudioPipeline ? "audio" : "video");
        }
        // audioSessionId may be null and is passed on unchanged.
        return new MediaCodecPipeline(source, mediaClock, pipelineContext, isAudioPipeline, audioSessionId);
    }
}
