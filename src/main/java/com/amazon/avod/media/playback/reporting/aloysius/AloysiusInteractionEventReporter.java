/*
 * Turns each call on the interaction reporter interface into one InteractionMediaEvent appended to
 * a shared media event queue. Typed interactions carry the enum names of their type and source.
 * Open and audio track changes carry fixed names and no source. Seeks carry their direction plus
 * start and end positions in milliseconds. The class keeps no state besides the queue, so calls
 * may arrive in any order.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Puts each interaction of the viewer with one player on the media event queue as an interaction media event.
 */
class AloysiusInteractionEventReporter implements AloysiusInteractionReporter {
    /**
     * Names for the two interactions that have no Type constant; consumers see them in the same
     * field as the Type names.
     */
    static final String OPEN = "Open";
    static final String AUDIO_TRACK_CHANGE = "AudioTrackChange";

    private final MediaEventQueue mMediaEventQueue;

    AloysiusInteractionEventReporter(@Nonnull final MediaEventQueue mediaEventQueue) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
    }

    @Override
    public void reportEvent(@Nonnull final Type type, @Nonnull final Source source) {
        checkNotNull(type, "type");
        checkNotNull(source, "source");
        // Enum name() gives the declared constant name, such as Play and PlayerSDK; the positions
        // stay null because only seeks carry them.
        mMediaEventQueue.add(new InteractionMediaEvent(type.name(), source.name(), null, null));
    }

    @Override
    public void reportOpen() {
        mMediaEventQueue.add(new InteractionMediaEvent(OPEN, null, null, null));
    }

    @Override
    public void reportAudioTrackChange() {
        mMediaEventQueue.add(new InteractionMediaEvent(AUDIO_TRACK_CHANGE, null, null, null));
    }

    @Override
    public void reportSeekEvent(@Nonnull final TimeSpan from, @Nonnull final TimeSpan to) {
        checkNotNull(from, "from");
        checkNotNull(to, "to");
        // Direction comes from comparing the positions: from 60000 ms to 30000 ms compares below
        // zero and is SeekBackward, while equal positions count as SeekForward. No source is
        // recorded for a seek.
        final Type type = to.compareTo(from) < 0 ? Type.SeekBackward : Type.SeekForward;
        mMediaEventQueue.add(new InteractionMediaEvent(type.name(), null,
                from.getTotalMilliseconds(), to.getTotalMilliseconds()));
    }

    /**
     * One interaction: what the viewer did, where it came from, and for a seek the positions it went from and to.
     */
    static class InteractionMediaEvent implements MediaEvent {
        private final String mInteraction;
        private final String mSource;
        private final Long mFromPositionMillis;
        private final Long mToPositionMillis;

        /**
         * Only the interaction name is required; source and positions are stored as null when
         * absent.
         */
        InteractionMediaEvent(@Nonnull final String interaction, @Nullable final String source,
                @Nullable final Long fromPositionMillis, @Nullable final Long toPositionMillis) {
            mInteraction = checkNotNull(interaction, "interaction");
            mSource = source;
            mFromPositionMillis = fromPositionMillis;
            mToPositionMillis = toPositionMillis;
        }

        @Nonnull
        public String getInteraction() {
            return mInteraction;
        }

        @Nullable
        public String getSource() {
            return mSource;
        }

        @Nullable
        public Long getFromPositionMillis() {
            return mFromPositionMillis;
        }

        @Nullable
        public Long getToPositionMillis() {
            return mToPositionMillis;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Interaction;
        }
    }
}
