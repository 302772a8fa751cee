package com.amazon.avod.playback.event.playback;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports an error of the playback, at a position, with the exception that caused it and the
 * consumption id of the stream it happened on.
 */
public abstract class PlaybackErrorEvent extends PlaybackEvent {
    /**
     * The HTTP code of an error that came from no HTTP response.
     */
    private static final int NO_HTTP_ERROR_CODE = 0;

    private final MediaException mPlaybackException;
    private final String mConsumptionId;

    protected PlaybackErrorEvent(@Nonnull final TimeSpan playbackPosition, @Nonnull final MediaException exception,
            @Nullable final String consumptionId) {
        super(playbackPosition);
        mPlaybackException = Preconditions.checkNotNull(exception, "exception");
        mConsumptionId = consumptionId;
    }

    @Nonnull
    public MediaException getPlaybackException() {
        return mPlaybackException;
    }

    @Nullable
    public String getConsumptionId() {
        return mConsumptionId;
    }

    /**
     * @return whether the playback may be tried again after this error.
     */
    public abstract boolean isRetriable();

    /**
     * @return the HTTP status of the download that failed, where a content download caused the
     * error; 0 otherwise.
     */
    public int getHttpErrorCode() {
        return mPlaybackException instanceof ContentException
                ? ((ContentException) mPlaybackException).getStatusCode()
                : NO_HTTP_ERROR_CODE;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("position", getPlaybackPosition())
                .add("exception", mPlaybackException)
                .add("consumptionId", mConsumptionId)
                .toString();
    }
}
