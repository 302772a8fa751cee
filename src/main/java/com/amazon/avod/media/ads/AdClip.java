package com.amazon.avod.media.ads;

import com.amazon.avod.ads.api.Extension;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One ad of a break: its presentation while it plays, and the beacons it sends.
 */
public interface AdClip {
    @Nullable
    String getAdId();

    @Nonnull
    TimeSpan getDuration();

    /**
     * @return where the clip starts in the stream that carries it.
     */
    @Nonnull
    TimeSpan getAdClipStartTime();

    @Nullable
    AdSkipInfo getAdSkipInfo();

    /**
     * @return the page the viewer is sent to on a click, if any.
     */
    @Nullable
    String getInfoUrl();

    @Nonnull
    List<Extension> getExtensions();

    /**
     * Prepares the clip's presentation.
     *
     * @return false when the clip can't be played.
     */
    boolean createPresentation(@Nonnull String userWatchSessionId, @Nonnull String consumptionId,
            @Nonnull PlaybackMediaEventReporters mediaEventReporters);

    @Nonnull
    VideoPresentation getPresentation();

    @Nonnull
    VideoPlayer getPlayer();

    void releasePresentation();

    void setPlayed(boolean played);

    boolean isPlayed();

    void sendCompleteEvent(@Nullable String offerType);

    void sendCloseEvent(@Nullable String offerType);

    void sendInfoUrlClickedEvent();
}
