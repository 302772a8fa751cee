/*
 * Declares what a player calls on a renderer: setup calls for codecs, decryption and output
 * display, submitSample to feed sample holders, and queries such as
 * needsMoreSamplesToStartPlaying, hasSpaceForMoreSamples and getRequiredNextSampleType that help
 * decide which sample to send next. The only executable code here is RendererStatusFlags, which
 * packs two facts about renderer reuse into the bits of an int and turns them into a QA event.
 */
package com.amazon.avod.media.playback.support;

import com.amazon.avod.annotate.Positive;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.InvalidRendererTimestampException;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.util.AudioConfig;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.media.playback.util.VideoRegion;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.PlaybackZoomLevel;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.sampling.SampleHolder;
import com.amazon.avod.playback.sampling.SampleType;
import com.amazon.avod.qahooks.PlaybackQAEvent;
import com.amazon.avod.qahooks.QALog;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Decodes and renders a title's audio and video samples: the player configures its codecs,
 * decryption and display, feeds it samples, and starts, pauses and flushes it.
 */
public interface VideoRenderer {
    /**
     * @return 1 once the renderer is ready for a new title.
     */
    int initialize(String assetId, String playbackUrl, boolean isCencEncrypted);

    int configureCodecs(@Nonnull VideoConfig videoConfig, @Nonnull AudioConfig audioConfig, boolean ignored,
            @Nonnull TimeSpan contentBufferLookAheadSize) throws PlaybackException;

    void setHdrStatus(boolean hdrStatus);

    @Nonnull
    String getCodecInfo();

    @Nonnull
    String getRendererDebugInfo();

    void setVolume(float gainMultiplier);

    void setPlaybackSpeed(@Positive float rate);

    void configureDecryption(byte[] encryptionKey, @Nullable byte[] initialIV, @Nullable byte[] keySetId,
            @Nullable String playbackStartPositionMediaTimeMs, @Nonnull DrmScheme drmScheme) throws PlaybackException;

    void configureOutputDisplay(@Nonnull VideoRenderingSettings settings) throws PlaybackException;

    void resume() throws PlaybackException;

    void pause();

    boolean haveStreamsReachedEnd();

    boolean isOutOfSamples();

    void flush() throws PlaybackException;

    long getLastRenderedTimeStampInNanos() throws InvalidRendererTimestampException;

    void dispose(boolean ignore);

    void submitSample(SampleHolder sampleHolder) throws PlaybackException;

    long getLastTimeStampPassedToRendererInNanos(@Nonnull SampleType sampleType);

    /**
     * May return null, so callers must handle that case rather than assume a sample type is always
     * named.
     */
    @Nullable
    SampleType getRequiredNextSampleType();

    boolean needsMoreSamplesToStartPlaying();

    boolean needsMoreSamplesToContinuePlaying();

    boolean hasSpaceForMoreSamples(@Nonnull SampleType sampleType);

    int getBitrate(@Nonnull SampleType sampleType);

    void setZoomLevel(PlaybackZoomLevel level, boolean ignore) throws PlaybackException;

    @Nonnull
    RendererPerformanceData getRendererPerformanceData();

    void addListener(RendererPerformanceEventListener listener);

    void checkRendererError(boolean crashOnUnknownError) throws MediaException;

    void recreateAudioTrack() throws PlaybackException;

    void recreateVideoTrack();

    void setVideoRegion(@Nonnull VideoRegion videoRegion);

    @Nonnull
    VideoRegion getVideoRegion();

    @Nonnull
    RendererCapabilities getRendererCapabilities();

    /**
     * The bits of a playback's renderer status: whether its renderer could be reused by the next
     * playback, and whether it was.
     */
    final class RendererStatusFlags {
        /**
         * Bit 0, value 1; it must be set for REUSED to count in getQAEvent.
         */
        public static final int REUSE_SUPPORTED = 1;
        /**
         * Bit 1, value 2; it is combined with REUSE_SUPPORTED by bitwise OR, so a renderer that
         * was supported and reused reports 3.
         */
        public static final int REUSED = 1 << 1;

        /**
         * Never instantiated; the class only groups the flag constants and getQAEvent.
         */
        private RendererStatusFlags() {
        }

        /**
         * @return the QA event that tells how the playback's renderer was reused.
         */
        @Nonnull
        public static QALog.QALoggableEvent getQAEvent(final int rendererStatusFlags) {
            // REUSE_SUPPORTED is tested first, so REUSED alone is ignored: flags 2 give
            // RENDERER_REUSE_NOT_SUPPORTED, not RENDERER_REUSED.
            if ((rendererStatusFlags & REUSE_SUPPORTED) == 0) {
                return PlaybackQAEvent.RENDERER_REUSE_NOT_SUPPORTED;
            }
            // Once support is set, the REUSED bit picks the event: flags 3 give RENDERER_REUSED
            // and flags 1 give RENDERER_NOT_REUSED; no other bits are read.
            return (rendererStatusFlags & REUSED) != 0 ? PlaybackQAEvent.RENDERER_REUSED : PlaybackQAEvent.RENDERER_NOT_REUSED;
        }
    }
}
