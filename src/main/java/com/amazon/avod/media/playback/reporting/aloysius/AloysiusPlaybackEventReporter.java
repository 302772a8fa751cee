/*
 * Translates the events and the exit of one playback into PlaybackMediaEvents on a shared queue.
 * Each handler passes a fixed name and the event to report, which reads the event's position and
 * stamps the title id and consumption id held at that moment. Those two ids are mutable and
 * volatile, since setTitleId and updateConsumptionId can run apart from the handlers. Events
 * reported before an id is set carry null for it. SyePlaybackStartEvent and PlaybackStartEvent are
 * both reported under the same PlaybackStart name.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.amazon.avod.playback.event.playback.BufferStartEvent;
import com.amazon.avod.playback.event.playback.PauseEvent;
import com.amazon.avod.playback.event.playback.PlaybackLoadedEvent;
import com.amazon.avod.playback.event.playback.PlaybackStartEvent;
import com.amazon.avod.playback.event.playback.ResumeEvent;
import com.amazon.avod.playback.event.playback.SeekStartEvent;
import com.amazon.avod.playback.sye.events.SyePlaybackStartEvent;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Puts what happens in one playback (its load, start, stalls, pauses, seeks and exit) on the media
 * event queue as playback media events, each tied to the consumption played at the time.
 */
class AloysiusPlaybackEventReporter implements AloysiusPlaybackReporter {
    /**
     * Names written into each event; PLAYBACK_START serves two event classes.
     */
    static final String PLAYBACK_LOADED = "PlaybackLoaded";
    static final String PLAYBACK_START = "PlaybackStart";
    static final String BUFFER_START = "BufferStart";
    static final String PAUSE = "Pause";
    static final String RESUME = "Resume";
    static final String SEEK_START = "SeekStart";
    static final String PLAYBACK_EXIT = "PlaybackExit";

    /**
     * One id for this run of the app, shared by the playbacks it reports.
     */
    private static final String APP_INSTANCE_ID = UUID.randomUUID().toString();

    private final MediaEventQueue mMediaEventQueue;
    /**
     * volatile so a value set on one thread is seen by handlers on another. Each event copies the
     * value when it is created, so a later change does not alter events already queued.
     */
    private volatile String mTitleId;
    private volatile String mConsumptionId;

    AloysiusPlaybackEventReporter(@Nonnull final MediaEventQueue mediaEventQueue) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
    }

    /**
     * @param titleId the title the events are reported for, when known.
     */
    void setTitleId(@Nullable final String titleId) {
        // Passing null clears the title, and later events then carry none.
        mTitleId = titleId;
    }

    @Override
    public void handlePlaybackLoadedEvent(@Nonnull final PlaybackLoadedEvent event) {
        report(PLAYBACK_LOADED, event);
    }

    @Override
    public void handleSyePlaybackStartEvent(@Nonnull final SyePlaybackStartEvent event) {
        report(PLAYBACK_START, event);
    }

    @Override
    public void handleBufferStartEvent(@Nonnull final BufferStartEvent event) {
        report(BUFFER_START, event);
    }

    @Override
    public void handlePauseEvent(@Nonnull final PauseEvent event) {
        report(PAUSE, event);
    }

    @Override
    public void handleResumeEvent(@Nonnull final ResumeEvent event) {
        report(RESUME, event);
    }

    @Override
    public void handleSeekStart(@Nonnull final SeekStartEvent event) {
        report(SEEK_START, event);
    }

    @Override
    public void handlePlaybackStartEvent(@Nonnull final PlaybackStartEvent event) {
        report(PLAYBACK_START, event);
    }

    @Nullable
    @Override
    public String getAppInstanceId() {
        // Generated once when the class is initialized, so every reporter instance in this process
        // returns the same id; it is never null despite the annotation.
        return APP_INSTANCE_ID;
    }

    @Override
    public void reportPlaybackExit(@Nullable final MediaErrorCode errorCode) {
        // An exit carries no position. An error, when there is one, is stored in its reportable
        // string form rather than as the code object.
        mMediaEventQueue.add(new PlaybackMediaEvent(PLAYBACK_EXIT, mTitleId, mConsumptionId, null,
                errorCode == null ? null : errorCode.toReportableString()));
    }

    @Override
    public void updateConsumptionId(@Nonnull final String consumptionId) {
        // Unlike setTitleId, null is rejected with NullPointerException; once set, the consumption
        // id can change but cannot return to null.
        mConsumptionId = checkNotNull(consumptionId, "consumptionId");
    }

    /**
     * Shared by all seven handlers. A null event throws. A null position is kept as null instead
     * of failing, and a known position is converted to whole milliseconds, so 1.5 seconds becomes
     * 1500.
     */
    private void report(@Nonnull final String name, @Nonnull final PlaybackEvent event) {
        checkNotNull(event, "event");
        final TimeSpan position = event.getPlaybackPosition();
        mMediaEventQueue.add(new PlaybackMediaEvent(name, mTitleId, mConsumptionId,
                position == null ? null : position.getTotalMilliseconds(), null));
    }

    /**
     * One event of the playback: what happened, to which title and consumption, at which position,
     * and for an exit on error, the error.
     */
    static class PlaybackMediaEvent implements MediaEvent {
        private final String mName;
        private final String mTitleId;
        private final String mConsumptionId;
        private final Long mPositionMillis;
        private final String mErrorCode;

        /**
         * Only the name is required; every other field may be null.
         */
        PlaybackMediaEvent(@Nonnull final String name, @Nullable final String titleId,
                @Nullable final String consumptionId, @Nullable final Long positionMillis,
                @Nullable final String errorCode) {
            mName = checkNotNull(name, "name");
            mTitleId = titleId;
            mConsumptionId = consumptionId;
            mPositionMillis = positionMillis;
            mErrorCode = errorCode;
        }

        @Nonnull
        public String getName() {
            return mName;
        }

        @Nullable
        public String getTitleId() {
            return mTitleId;
        }

        @Nullable
        public String getConsumptionId() {
            return mConsumptionId;
        }

        @Nullable
        public Long getPositionMillis() {
            return mPositionMillis;
        }

        @Nullable
        public String getErrorCode() {
            return mErrorCode;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Playback;
        }
    }
}
