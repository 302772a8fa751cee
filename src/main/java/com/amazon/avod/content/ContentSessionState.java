package com.amazon.avod.content;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

/**
 * Where a content session's streams stand while they play.
 */
public interface ContentSessionState {
    /**
     * @return the index of the chunk the stream's reader has consumed up to.
     */
    int getConsumptionHead(int streamIndex);

    /**
     * Records the chunk the stream's reader has consumed up to.
     */
    void updateConsumptionHead(int streamIndex, int chunkIndex);

    /**
     * @return the play position, from the manifest's start.
     */
    long getPlayPositionInNanos();

    /**
     * @return the time where it lies inside the window that can be played now; outside it, the window's start,
     * or its end where toWindowEnd is set.
     */
    long resolveToMediaTimeWindowBoundary(long timeInNanos, boolean toWindowEnd);

    /**
     * @return whether the session may stream over a mobile (WAN) connection.
     */
    boolean isWANStreamingEnabled();

    /**
     * While set, playback keeps to what is buffered and the downloader is held back.
     */
    void setRestrictPlaybackToBufferedContent(boolean shouldRestrict);

    /**
     * @return how many of the session's streams are repairing a fragment now.
     */
    @Nonnull
    AtomicInteger getConcurrentFragmentRepairCount();

    /**
     * @return the content keys the session's live streams have seen, to notice when they rotate.
     */
    @Nonnull
    KeyRotationState getKeyRotationState();

    /**
     * @return the start of the window of the stream that can be played now (for live, behind the live edge),
     * from the manifest's start.
     */
    long getMediaTimeWindowStartNanos();

    /**
     * @return the end of the window of the stream that can be played now (for live, the live edge), from the
     * manifest's start.
     */
    long getMediaTimeWindowEndNanos();

    /**
     * Records how far the player has played.
     */
    void setPlayPositionInNanos(long playPositionInNanos);

    /**
     * @return whether playback may only use what is already buffered (see
     *         {@link #setRestrictPlaybackToBufferedContent(boolean)}).
     */
    boolean isPlaybackRestrictedToBufferedContent();
}
