/*
 * Turns diagnostic events and presentation changes seen on a playback's event transport into
 * diagnostic media events on a shared media event queue. initialize registers the reporter as a
 * Guava event bus handler on the transport, and terminate unregisters it. Between those calls the
 * bus invokes the two subscriber methods, and each appends one DiagnosticMediaEvent. When no
 * transport is given, both lifecycle calls do nothing, and events reach the queue only if
 * something calls the handlers directly.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.MediaEventReporter;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.playback.event.playback.PresentationEvent;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticEvent;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticsState;
import com.google.common.eventbus.Subscribe;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Reporter of a playback's diagnostics to the media events: the diagnostic events posted on the
 * playback's event transport, and the presentation changes.
 */
public class AloysiusDiagnosticsReporter implements MediaEventReporter {
    /**
     * Name given to every event made from a presentation change; the handler also fixes its
     * message to the empty string and its state to Discrete.
     */
    private static final String PRESENTATION_EVENT_NAME = "Presentation";

    @Nonnull
    private final MediaEventQueue mMediaEventQueue;
    /**
     * When this is null the reporter never subscribes, so initialize and terminate become no-ops.
     */
    @Nullable
    private final PlaybackEventTransport mEventTransport;

    /**
     * @param mediaEventQueue The {@link MediaEventQueue} that we should send things to.
     * @param eventTransport the playback's event transport the diagnostic events are posted on; may be null.
     */
    public AloysiusDiagnosticsReporter(@Nonnull final MediaEventQueue mediaEventQueue,
            @Nullable final PlaybackEventTransport eventTransport) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
        mEventTransport = eventTransport;
    }

    @Override
    public void initialize() {
        if (mEventTransport != null) {
            mEventTransport.registerEventBusHandler(this);
        }
    }

    @Override
    public void terminate() {
        if (mEventTransport != null) {
            mEventTransport.unregisterEventBusHandler(this);
        }
    }

    /**
     * Guava's EventBus dispatches by parameter type, so this runs for each AloysiusDiagnosticEvent
     * posted on the transport after initialize. Both handlers synchronize on the reporter
     * instance, so their adds to the queue happen one at a time. A null name, message or state
     * from the event makes the DiagnosticMediaEvent constructor throw NullPointerException, and
     * nothing is queued.
     */
    @Subscribe
    public synchronized void handleDiagnosticsEvent(@Nonnull final AloysiusDiagnosticEvent event) {
        mMediaEventQueue.add(new DiagnosticMediaEvent(event.getName(), event.getMessage(), event.getState()));
    }

    /**
     * Only the fact of a presentation change is recorded; nothing is copied from the event, so
     * every change yields the same name, empty message and Discrete state.
     */
    @Subscribe
    public synchronized void handlePresentationEvent(@Nonnull final PresentationEvent event) {
        checkNotNull(event, "event");
        mMediaEventQueue.add(new DiagnosticMediaEvent(PRESENTATION_EVENT_NAME, "", AloysiusDiagnosticsState.Discrete));
    }

    /**
     * A diagnostic of the playback: its name, message and state.
     */
    static class DiagnosticMediaEvent implements MediaEvent {
        private final String mName;
        private final String mMessage;
        private final AloysiusDiagnosticsState mState;

        /**
         * All three values are required; a null throws NullPointerException before the event can
         * reach the queue.
         */
        DiagnosticMediaEvent(@Nonnull final String name, @Nonnull final String message,
                @Nonnull final AloysiusDiagnosticsState state) {
            mName = checkNotNull(name, "name");
            mMessage = checkNotNull(message, "message");
            mState = checkNotNull(state, "state");
        }

        @Nonnull
        public String getName() {
            return mName;
        }

        @Nonnull
        public String getMessage() {
            return mMessage;
        }

        @Nonnull
        public AloysiusDiagnosticsState getState() {
            return mState;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Diagnostic;
        }
    }
}
