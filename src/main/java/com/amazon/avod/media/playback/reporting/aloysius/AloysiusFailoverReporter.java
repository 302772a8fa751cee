package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.content.event.CdnSwitchedEvent;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.event.LiveStreamingRestartEvent;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.MediaEventReporter;
import com.amazon.avod.media.events.model.MediaEvent;
import com.google.common.base.Strings;
import com.google.common.eventbus.Subscribe;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Reporter for failover events (i.e. CDN switch or livestreaming restart) to Aloysius.
 */
public class AloysiusFailoverReporter implements MediaEventReporter {
    @Nonnull
    private final MediaEventQueue mMediaEventQueue;
    @Nullable
    private final ContentManagementEventBus mEventBus;

    /**
     * @param mediaEventQueue The {@link MediaEventQueue} that we should send things to.
     * @param eventBus An event bus that we can receive content management events from.
     */
    public AloysiusFailoverReporter(@Nonnull final MediaEventQueue mediaEventQueue, @Nullable final ContentManagementEventBus eventBus) {
        // The queue is required; the event bus may be null, in which case no events are ever
        // received.
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
        mEventBus = eventBus;
    }

    @Override
    public void initialize() {
        if (mEventBus != null) {
            mEventBus.registerEventBusHandler(this);
        }
    }

    @Override
    public void terminate() {
        if (mEventBus != null) {
            mEventBus.unregisterEventBusHandler(this);
        }
    }

    /**
     * Creates a media event when we get an event indicating that we have switched CDN
     * @param event the event with information about switching CDN
     */
    @Subscribe
    public synchronized void handleCdnSwitchedEvent(final CdnSwitchedEvent event) {
        // A CDN switch reports the session ids of the old and new content URLs as the from and to
        // consumption ids. Both handlers are synchronized on this reporter, so they run one at a
        // time.
        final MediaEvent mediaEvent = createMediaEvent(
                event.getFailoverRuleId(),
                event.getOldContentUrl().getSessionId(),
                event.getNewContentUrl().getSessionId());
        mMediaEventQueue.add(mediaEvent);
    }

    /**
     * Creates a media event when we restart a live stream.
     * @param event with information about the restart.
     */
    @Subscribe
    public synchronized void handleLiveStreamingRestartEvent(final LiveStreamingRestartEvent event) {
        // A live restart reports the old and current URL set ids as the from and to consumption
        // ids.
        final MediaEvent mediaEvent = createMediaEvent(
                event.getFailoverRuleId(),
                event.getOldUrlSetId(),
                event.getContentUrlSetId());
        mMediaEventQueue.add(mediaEvent);
    }

    /**
     * @return a MediaEvent containing the same information as the parameters
     * @param ruleId the ruleid of the request for the new stream
     * @param fromConsumptionId the consumption id of the stream which we failed from
     * @param toConsumptionId the consumption id of the stream which we have started playing
     */
    MediaEvent createMediaEvent(@Nullable final String ruleId, @Nullable final String fromConsumptionId, @Nullable final String toConsumptionId) {
        // Any argument may be null. The event stores nulls and its getters turn them into empty
        // strings.
        return new FailoverMediaEvent.Builder()
                .ruleId(ruleId)
                .fromConsumptionId(fromConsumptionId)
                .toConsumptionId(toConsumptionId)
                .build();
    }

    /**
     * An event indicating that we have switched from playing some stream to playing another stream
     *
     * This is intentionally very similar to the information contained in
     * {@link com.amazon.avod.content.event.CdnSwitchedEvent}
     *
     */
    static class FailoverMediaEvent implements MediaEvent {
        private final String mRuleId;
        private final String mFromConsumptionId;
        private final String mToConsumptionId;

        private FailoverMediaEvent(@Nonnull final Builder builder) {
            // The builder is null-checked before any of its fields are read.
            mRuleId = checkNotNull(builder, "builder").mRuleId;
            mFromConsumptionId = builder.mFromConsumptionId;
            mToConsumptionId = builder.mToConsumptionId;
        }

        /**
         * @return the rule id of the url request
         */
        @Nonnull
        public String getRuleId() {
            // Null is stored but exposed as an empty string, so these getters never return null.
            return Strings.nullToEmpty(mRuleId);
        }

        /**
         * @return the consumption id of the stream which we failed from
         */
        @Nonnull
        public String getFromConsumptionId() {
            return Strings.nullToEmpty(mFromConsumptionId);
        }

        /**
         * @return the consumption id of the stream which we are now playing
         */
        @Nonnull
        public String getToConsumptionId() {
            return Strings.nullToEmpty(mToConsumptionId);
        }

        /**
         * Get the type of this event
         */
        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Failover;
        }

        /**
         * Fields are public and each setter overwrites, so the last call wins. Unset fields stay
         * null.
         */
        static class Builder {
            public String mRuleId;
            public String mFromConsumptionId;
            public String mToConsumptionId;

            public Builder ruleId(@Nullable final String ruleId) {
                this.mRuleId = ruleId;
                return this;
            }

            public Builder fromConsumptionId(@Nullable final String mFromConsumptionId) {
                this.mFromConsumptionId = mFromConsumptionId;
                return this;
            }

            public Builder toConsumptionId(@Nullable final String mToConsumptionId) {
                this.mToConsumptionId = mToConsumptionId;
                return this;
            }

            /**
             * Package-private, so only code in this package can build the event.
             */
            MediaEvent build() {
                return new FailoverMediaEvent(this);
            }
        }
    }
}
