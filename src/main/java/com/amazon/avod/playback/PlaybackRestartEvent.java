package com.amazon.avod.playback;

import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Asks for the playback to be restarted from a position, and tells why.
 */
public class PlaybackRestartEvent {
    /**
     * Why a playback is restarted.
     */
    public enum RestartCause {
        AUTO_EVAL_CANARY_FAILED,
        AUDIO_TRACK_DIED,
        RENDERER_DECODER_STALLED,
        CORRUPT_FRAGMENT
    }

    private final RestartCause mCause;
    private final long mRestartPositionMillis;
    private final String mMessage;
    // The URLs and URL set to restart on; none where the restart fetches them again.
    private final AudioVideoUrls mAudioVideoUrls;
    private final String mContentUrlSetId;

    private PlaybackRestartEvent(@Nonnull RestartCause cause, long restartPositionMillis, @Nullable String message) {
        mCause = Preconditions.checkNotNull(cause, "cause");
        mRestartPositionMillis = restartPositionMillis;
        mMessage = message;
        mAudioVideoUrls = null;
        mContentUrlSetId = null;
    }

    public long getRestartPositionMillis() {
        return mRestartPositionMillis;
    }

    @Nullable
    public AudioVideoUrls getAudioVideoUrls() {
        return mAudioVideoUrls;
    }

    @Nullable
    public String getContentUrlSetId() {
        return mContentUrlSetId;
    }

    @Nonnull
    public static PlaybackRestartEvent newAutoEvalCanaryFailedRestartEvent(long restartPositionMillis,
            @Nullable String message) {
        return new PlaybackRestartEvent(RestartCause.AUTO_EVAL_CANARY_FAILED, restartPositionMillis, message);
    }

    @Nonnull
    public static PlaybackRestartEvent newAudioTrackDiedRestartPlayerEvent(long restartPositionMillis,
            @Nullable String message) {
        return new PlaybackRestartEvent(RestartCause.AUDIO_TRACK_DIED, restartPositionMillis, message);
    }

    @Nonnull
    public static PlaybackRestartEvent newRendererDecoderStalledRestartEvent(long restartPositionMillis) {
        return new PlaybackRestartEvent(RestartCause.RENDERER_DECODER_STALLED, restartPositionMillis, null);
    }

    /**
     * A restart for a fragment the player found corrupt; its poster doesn't know the position, so
     * it carries -1 as the position.
     */
    @Nonnull
    public static PlaybackRestartEvent newPlayerCorruptedFragmentRestartEvent(@Nullable String message) {
        return new PlaybackRestartEvent(RestartCause.CORRUPT_FRAGMENT, -1, message);
    }
}
