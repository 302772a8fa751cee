/*
 * Records the playback position when playback stops, along with the renderer and DRM scheme names
 * and optional asset id, title id and stream metadata strings. The three constructors all end in
 * the six-argument one, which is the only place fields are assigned. The shorter forms pass null
 * for the trailing optional values they omit. Only the two scheme strings are null-checked, and
 * every getter returns its stored value unchanged.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports an event to indicate that playback has stopped.
 */
public class PlaybackStopEvent extends PlaybackEvent {
    private final String mRendererScheme;
    private final String mDrmScheme;
    private final String mDrmAssetId;
    private final String mTitleId;
    private final String mStreamMetaData;

    public PlaybackStopEvent(@Nonnull final TimeSpan playbackPosition,
                             @Nonnull final String rendererScheme,
                             @Nonnull final String drmScheme) {
        // Same as the full constructor with drmAssetId, titleId and streamMetaData all set to
        // null.
        this(playbackPosition, rendererScheme, drmScheme, null, null, null);
    }

    public PlaybackStopEvent(final TimeSpan playbackPosition,
                             @Nonnull final String rendererScheme,
                             @Nonnull final String drmScheme,
                             @Nullable final String drmAssetId) {
        // Keeps drmAssetId and sets titleId and streamMetaData to null.
        this(playbackPosition, rendererScheme, drmScheme, drmAssetId, null, null);
    }

    public PlaybackStopEvent(final TimeSpan playbackPosition,
                             @Nonnull final String rendererScheme,
                             @Nonnull final String drmScheme,
                             @Nullable final String drmAssetId,
                             @Nullable final String titleId,
                             @Nullable final String streamMetaData) {
        // Unlike PlaybackStartEvent, no request id is handed to the base class. On this
        // constructor and the four-argument one, playbackPosition carries no annotation and is not
        // checked here.
        super(playbackPosition);
        // A null rendererScheme is reported before a null drmScheme because of this order; the
        // optional strings below are stored without checks.
        mRendererScheme = Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        mDrmScheme = Preconditions.checkNotNull(drmScheme, "drmScheme");
        mDrmAssetId = drmAssetId;
        mTitleId = titleId;
        mStreamMetaData = streamMetaData;
    }

    @Nullable
    public String getDrmAssetId() {
        return mDrmAssetId;
    }

    @Nullable
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public String getRendererScheme() {
        return mRendererScheme;
    }

    @Nonnull
    public String getDrmScheme() {
        return mDrmScheme;
    }

    @Nullable
    public String getStreamMetaData() {
        return mStreamMetaData;
    }
}
