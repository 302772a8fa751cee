package com.amazon.avod.playback.renderer.mediacodec;

import android.media.MediaFormat;

import com.amazon.avod.media.playback.source.MediaSource;
import com.amazon.avod.media.playback.util.TrackAdapter;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Creates the in-memory sample buffers of a renderer's tracks, sized by the configured native
 * buffer of the track's codec.
 */
class BufferingMediaSourceAdapterFactory {
    private static final BufferingMediaSourceAdapterFactory INSTANCE = new BufferingMediaSourceAdapterFactory(PlaybackConfig.INSTANCE);
    private static final long BYTES_PER_MEGABYTE = 1024L * 1024L;

    private final PlaybackConfig mPlaybackConfig;

    BufferingMediaSourceAdapterFactory(@Nonnull final PlaybackConfig playbackConfig) {
        mPlaybackConfig = Preconditions.checkNotNull(playbackConfig, "playbackConfig");
    }

    @Nonnull
    static BufferingMediaSourceAdapterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param skipStandaloneHeader whether the track's header reaches the decoder only through its
     * format, never as a buffer of its own
     */
    @Nonnull
    MediaSource newMediaSource(@Nonnull final MediaFormat format, final boolean skipStandaloneHeader,
            @Nonnull final TrackAdapter trackAdapter) {
        return new BufferingMediaSource(format, skipStandaloneHeader, trackAdapter, getCapacityBytes(format));
    }

    private long getCapacityBytes(@Nonnull final MediaFormat format) {
        final String mimeType = String.valueOf(format.getString(MediaFormat.KEY_MIME));
        final int capacityMb;
        if (mimeType.startsWith("audio/")) {
            capacityMb = mPlaybackConfig.getNativeAudioBufferSizeMb();
        } else if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mimeType)) {
            capacityMb = mPlaybackConfig.getNativeHevcVideoBufferSizeMb();
        } else {
            capacityMb = mPlaybackConfig.getNativeAvcVideoBufferSizeMb();
        }
        return capacityMb * BYTES_PER_MEGABYTE;
    }
}
