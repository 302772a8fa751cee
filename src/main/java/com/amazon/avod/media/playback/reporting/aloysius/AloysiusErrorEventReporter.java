/*
 * Turns playback, content-management and service error events into immutable ErrorMediaEvent
 * objects and adds them to a MediaEventQueue. initialize registers this object as a subscriber on
 * each event bus that was supplied, and terminate unregisters it. Every path, whether a subscribed
 * handler or a direct reportError call, fills an ErrorMediaEvent.Builder and adds the built event
 * to the queue. getErrorType picks the error category, first from the class of the external error
 * code and then from a fixed map of content errors. For playback events, isFatal decides fatality
 * from the configured severity, whatever the event's own class.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.event.RetriableServiceErrorEvent;
import com.amazon.avod.event.AdEventTransport;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.download.error.DownloadErrorCode;
import com.amazon.avod.media.error.DrmErrorCode;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.MediaEventReporter;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.event.playback.FatalPlaybackErrorEvent;
import com.amazon.avod.playback.event.playback.PlaybackErrorEvent;
import com.amazon.avod.playback.event.playback.RetriablePlaybackErrorEvent;
import com.amazon.avod.playback.session.ConsumptionIdProvider;
import com.amazon.avod.qos.ErrorReportingConfiguration;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.eventbus.Subscribe;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayList;

/**
 * Converts error events to {@code ErrorMediaEvent} objects for Aloysius.
 * <p>
 * This class takes in errors (either Playback agnostic or PlaybackErrorEvent events),
 * converts them into {@link ErrorMediaEvent} events and adds them to the given
 * {@link MediaEventQueue}.
 */
public class AloysiusErrorEventReporter implements MediaEventReporter {

    /**
     * When null, no playback error events reach the handlers, because initialize skips
     * registration.
     */
    @Nullable
    private final PlaybackEventTransport mEventTransport;
    /**
     * Used only to register this object in initialize and unregister it in terminate, and only
     * when non-null.
     */
    @Nullable
    private AdEventTransport mAdEventTransport;
    protected final MediaEventQueue mMediaEventQueue;
    /**
     * Keys are internal content error codes, matched against getErrorCode() rather than the
     * external code. Built once per instance and never changed.
     */
    private final Map<Object, ErrorMediaEvent.Type> errorTypeMapping;
    private final ErrorReportingConfiguration mErrorReportingConfiguration;
    private final ContentManagementEventBus mEventBus;
    /**
     * Read only by reportError. Playback events carry their own consumption id, so
     * handleMediaException does not use this.
     */
    private final ConsumptionIdProvider mConsumptionIdProvider;

    /**
     * Delegates with a default ErrorReportingConfiguration, so severity rules come from its
     * no-argument constructor.
     */
    public AloysiusErrorEventReporter(@Nonnull MediaEventQueue mediaEventQueue,
                                      @Nullable PlaybackEventTransport playbackEventTransport,
                                      @Nullable AdEventTransport adEventTransport,
                                      @Nullable ContentManagementEventBus contentManagementEventBus,
                                      @Nullable ConsumptionIdProvider mConsumptionIdProvider) {
        this(mediaEventQueue, playbackEventTransport, adEventTransport, new ErrorReportingConfiguration(), contentManagementEventBus, mConsumptionIdProvider);
    }

    /**
     * Package-private overload that accepts an explicit ErrorReportingConfiguration, which
     * controls how isFatal rates playback errors.
     */
    AloysiusErrorEventReporter(@Nonnull MediaEventQueue mediaEventQueue,
                               @Nullable PlaybackEventTransport playbackEventTransport,
                               @Nullable AdEventTransport adEventTransport,
                               @Nonnull ErrorReportingConfiguration errorReportingConfiguration,
                               @Nullable ContentManagementEventBus contentManagementEventBus,
                               @Nullable ConsumptionIdProvider consumptionIdProvider) {

        // Several content errors share one category; for example DISK_ERROR and DISK_FULL both
        // become DiskIO. Any code missing here falls back to Unknown in getErrorType.
        // ImmutableMap.Builder.build throws if the same key is put twice.
        errorTypeMapping = ImmutableMap.<Object, ErrorMediaEvent.Type>builder()
                .put(ContentException.ContentError.CANNOT_WRITE_ADAPTED_SAMPLE, ErrorMediaEvent.Type.FragmentParse)
                .put(ContentException.ContentError.CDN_ERROR, ErrorMediaEvent.Type.Unreachable)
                .put(ContentException.ContentError.DISK_ERROR, ErrorMediaEvent.Type.DiskIO)
                .put(ContentException.ContentError.DISK_FULL, ErrorMediaEvent.Type.DiskIO)
                .put(ContentException.ContentError.FAILED_TO_PARSE_MANIFEST, ErrorMediaEvent.Type.ManifestParse)
                .put(ContentException.ContentError.INVALID_BASE64_DATA, ErrorMediaEvent.Type.FragmentParse)
                .put(ContentException.ContentError.INVALID_CONTENT_LENGTH, ErrorMediaEvent.Type.FragmentParse)
                .put(ContentException.ContentError.LICENSE_MISSING, ErrorMediaEvent.Type.DRM)
                .put(ContentException.ContentError.LOW_MEMORY_ERROR, ErrorMediaEvent.Type.LowMemory)
                .put(ContentException.ContentError.MALFORMED_MANIFEST, ErrorMediaEvent.Type.ManifestParse)
                .put(ContentException.ContentError.NETWORK_ERROR, ErrorMediaEvent.Type.Unreachable)
                .put(ContentException.ContentError.FILE_MISSING, ErrorMediaEvent.Type.Unreachable)
                .put(ContentException.ContentError.SAMPLE_TOO_LARGE, ErrorMediaEvent.Type.FragmentParse)
                .put(ContentException.ContentError.SERVICE_CALL_LOAD_SHED, ErrorMediaEvent.Type.Unreachable)
                .put(ContentException.ContentError.SERVICE_ERROR, ErrorMediaEvent.Type.Error)
                .put(ContentException.ContentError.LIVE_STALE_MANIFEST, ErrorMediaEvent.Type.Error)
                .put(ContentException.ContentError.LIVE_SLOW_MANIFEST, ErrorMediaEvent.Type.Error)
                .put(ContentException.ContentError.TEMPORARILY_UNAVAILABLE, ErrorMediaEvent.Type.Unreachable)
                .put(ContentException.ContentError.DATA_CONNECTION_UNAVAILABLE_ERROR, ErrorMediaEvent.Type.Unreachable)
                .put(ContentException.ContentError.UNKNOWN_ERROR, ErrorMediaEvent.Type.Unknown)
                .build();

        // Only the queue and the configuration are required, and a null for either throws
        // NullPointerException here. The event buses and the provider may be null.
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
        mEventTransport = playbackEventTransport;
        mAdEventTransport = adEventTransport;
        mErrorReportingConfiguration = checkNotNull(errorReportingConfiguration, "errorReportingConfiguration");
        mEventBus = contentManagementEventBus;
        mConsumptionIdProvider = consumptionIdProvider;
    }

    /**
     * Events are only received after this call. Each bus is registered only if it was supplied.
     */
    @Override
    public void initialize() {
        if (mEventTransport != null) {
            mEventTransport.registerEventBusHandler(this);
        }

        if (mAdEventTransport != null) {
            mAdEventTransport.registerEventBusHandler(this);
        }

        if (mEventBus != null) {
            mEventBus.registerEventBusHandler(this);
        }
    }

    /**
     * Mirrors initialize, unregistering from exactly the buses that were non-null.
     */
    @Override
    public void terminate() {
        if (mEventTransport != null) {
            mEventTransport.unregisterEventBusHandler(this);
        }
        if (mAdEventTransport != null) {
            mAdEventTransport.unregisterEventBusHandler(this);
        }
        if (mEventBus != null) {
            mEventBus.unregisterEventBusHandler(this);
        }
    }

    /**
     * Even for a fatal event, fatality is recomputed by isFatal from severity and is not assumed
     * from the event type.
     */
    @Subscribe
    public void handleErrorEvent(final FatalPlaybackErrorEvent event) {
        boolean fatal = isFatal(event);

        handleMediaException(event.getPlaybackException(), fatal, event.getConsumptionId());
    }

    /**
     * A retriable event can still be reported as fatal if its configured severity is 2 or lower.
     */
    @Subscribe
    public void handleErrorEvent(final RetriablePlaybackErrorEvent event) {
        boolean fatal = isFatal(event);

        handleMediaException(event.getPlaybackException(), fatal, event.getConsumptionId());
    }

    /**
     * Service errors go through reportError with fatal always false, so the consumption id comes
     * from the provider, not the event.
     */
    @Subscribe
    public void handleErrorEvent(@Nonnull final RetriableServiceErrorEvent event) {
        checkNotNull(event, "event");

        ContentException mediaException = event.getException();

        String genericMessage;
        // Falls back to the reportable form of the external error code when the event has no
        // generic text.
        if (Strings.isNullOrEmpty(event.getGenericMessage())) {
            genericMessage = mediaException.getErrorCode().getExternalCode().toReportableString();
        } else {
            genericMessage = event.getGenericMessage();
        }

        String specificMessage;
        // Fallback chain: the event's specific message, then the exception message, then the
        // generic message. When the first two are both empty, the specific text equals the generic
        // one.
        if (Strings.isNullOrEmpty(event.getSpecificMessage())) {
            if (Strings.isNullOrEmpty(mediaException.getMessage())) {
                specificMessage = genericMessage;
            } else {
                specificMessage = mediaException.getMessage();
            }
        } else {
            specificMessage = event.getSpecificMessage();
        }

        // TODO : provide a indication of whether the error was fatal

        reportError(genericMessage, specificMessage, false, mediaException);
    }

    /**
     * The generic message is always the reportable external error code. The specific message is
     * the exception message, or that same code if the message is null or empty.
     */
    private void handleMediaException(MediaException mediaException, boolean fatal, String consumptionId) {
        ErrorMediaEvent.Builder builder = new ErrorMediaEvent.Builder();
        String errorCode = mediaException.getErrorCode().getExternalCode().toReportableString();
        builder.genericMessage(errorCode);
        builder.specificMessage(!Strings.isNullOrEmpty(mediaException.getMessage()) ? mediaException.getMessage() : errorCode);

        builder.type(getErrorType(mediaException));
        builder.fatal(fatal);
        // Builder.stackTrace rejects null. Throwable.getStackTrace returns an array, possibly
        // empty.
        builder.stackTrace(mediaException.getStackTrace());
        // Uses the id carried by the playback event.
        builder.consumptionId(consumptionId);

        mMediaEventQueue.add(builder.build());
    }

    /**
     * Entry point to allow for directly reporting an error; adds an error event to the
     * {@link MediaEventQueue}.
     * @param genericMessage A generic message that conveys what an error actually means.
     * @param specificMessage a specific message that conveys details on this particular error.
     * @param fatal Flag to indicate whether this error is fatal.
     * @param exception The Exception
     */
    public void reportError(@Nonnull String genericMessage, @Nonnull  String specificMessage, boolean fatal, @Nonnull MediaException exception) {
        ErrorMediaEvent.Builder builder = new ErrorMediaEvent.Builder();
        builder.genericMessage(checkNotNull(genericMessage, "genericMessage"));
        builder.specificMessage(checkNotNull(specificMessage, "specificMessage"));
        builder.type(getErrorType(exception));
        builder.fatal(fatal);
        builder.stackTrace(exception.getStackTrace());
        // Yields a null id when no provider was given, which Builder.consumptionId accepts.
        builder.consumptionId(mConsumptionIdProvider == null ? null : mConsumptionIdProvider.getConsumptionId());

        mMediaEventQueue.add(builder.build());
    }

    /**
     * Checks run in order: a DrmErrorCode external code gives DRM, and a DownloadErrorCode gives
     * DiskIO. Otherwise the internal error code is looked up in errorTypeMapping, so a CDN_ERROR
     * content code with neither external class yields Unreachable.
     */
    private ErrorMediaEvent.Type getErrorType(MediaException mediaException) {
        MediaErrorCode mediaErrorCode = mediaException.getErrorCode().getExternalCode();
        if (mediaErrorCode instanceof DrmErrorCode) {
            return ErrorMediaEvent.Type.DRM;
        }

        if (mediaErrorCode instanceof DownloadErrorCode) {
            return ErrorMediaEvent.Type.DiskIO;
        }

        ErrorMediaEvent.Type type = errorTypeMapping.get(mediaException.getErrorCode());
        // Replacing a missing entry with Unknown keeps the result non-null, which Builder.type
        // requires.
        type = type == null ? ErrorMediaEvent.Type.Unknown : type;

        return type;
    }

    /**
     * Severity comes from the configuration, using the exception, the retriable flag and the HTTP
     * code. Values of 2 or lower count as fatal, so a severity of 2 is fatal and 3 is not.
     */
    private boolean isFatal(PlaybackErrorEvent event) {
        MediaException playbackException = event.getPlaybackException();
        int httpErrorCode = event.getHttpErrorCode();

        return mErrorReportingConfiguration.getSeverityFor(playbackException, event.isRetriable(), httpErrorCode) <= 2;
    }

    /**
     * Immutable object
     */
    protected static class ErrorMediaEvent implements MediaEvent {

        /**
         * Holds the error type together with the source derived from it.
         */
        private final Context mContext;
        private final boolean mFatal;
        private final Details mDetails;
        private final String mConsumptionId;

        /**
         * The type must be set before build, because Context reads its source. The generic message
         * must be set too, or Message's null check throws.
         */
        private ErrorMediaEvent(@Nonnull final Builder builder) {
            checkNotNull(builder, "builder");

            mContext = new Context(builder.mType);
            mFatal = builder.mFatal;
            // The stack trace is turned into strings here, so the event keeps no StackTraceElement
            // array.
            mDetails = new Details(new Details.Message(builder.mGenericMessage, builder.mSpecificMessage), builder.mStackTrace);
            mConsumptionId = builder.mConsumptionId;
        }

        @Nonnull
        public Context getContext() {
            return mContext;
        }

        @Nonnull
        public Details getDetails() {
            return mDetails;
        }

        public boolean isFatal() {
            return mFatal;
        }

        /**
         * Null when reportError ran without a consumption-id provider.
         */
        @Nullable
        public String getConsumptionId() {
           return mConsumptionId;
        }

        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Error;
        }

        /**
         * Pairs the message texts with the stack trace as a list of strings.
         */
        static class Details {

            private final Message mMessage;
            private final List<String> mStackTrace;

            private Details(@Nonnull final Message message, @Nullable final StackTraceElement[] stackTrace) {
                mMessage = checkNotNull(message, "message");
                mStackTrace = toStringList(stackTrace);
            }

            /**
             * A null array gives null. Otherwise each frame's toString is kept in its original
             * order in an immutable list, and an empty array gives an empty list.
             */
            private List<String> toStringList(final StackTraceElement[] stackTrace) {
                if (stackTrace == null) {
                    return null;
                }

                final List<String> result = newArrayList();

                for (StackTraceElement stackTraceElement : stackTrace) {
                    result.add(stackTraceElement.toString());
                }
                return ImmutableList.copyOf(result);
            }

            @Nonnull
            public Message getMessage() {
                return mMessage;
            }

            @Nullable
            public List<String> getStackTrace() {
                return mStackTrace;
            }

            /**
             * The generic text is mandatory here and the specific text may be null. Builder,
             * however, rejects null for either value when its setter is called.
             */
            static class Message {
                /** A  generic message that does not contain any specifics for this particular error */
                private final String mGeneric;
                /** A  specific message for this particular instance of the error */
                private final String mSpecific;

                private Message(@Nonnull final String genericMessage, @Nullable final String specificMessage) {
                    mGeneric = checkNotNull(genericMessage);
                    mSpecific = specificMessage;
                }

                @Nonnull
                public String getGeneric() {
                    return mGeneric;
                }

                @Nullable
                public String getSpecific() {
                    return mSpecific;
                }
            }
        }

        /**
         * The source is not stored separately by callers; it always comes from the type's own
         * mapping.
         */
        static class Context {

            private final Source mSource;
            private final Type mType;

            private Context(final Type type) {
                mSource = type.getSource();
                mType = type;
            }

            @Nonnull
            public Source getSource() {
                return mSource;
            }

            @Nonnull
            public Type getType() {
                return mType;
            }
        }

        /**
         * Each category fixes its source at declaration; for example, Unreachable and Error report
         * Service, while DRM and Unknown report Player.
         */
        enum Type {
            LowMemory(Source.Device),
            DiskIO(Source.Device),
            Unreachable(Source.Service),
            Error(Source.Service),
            ManifestParse(Source.Player),
            FragmentParse(Source.Player),
            FragmentRender(Source.Player),
            DRM(Source.Player),
            Unknown(Source.Player);

            private Source mSource;

            Type(final Source source) {
               mSource = source;
            }

            public Source getSource() {
                return mSource;
            }
        }

        enum Source {
            /** The Android device */
            Device,
            /** The Android application */
            Application,
            /** The remote service(s) that the Android Application consumes */
            Service,
            /** The playback client */
            Player,
        }

        /**
         * Every setter except consumptionId rejects null. fatal stays false until set, and unset
         * fields keep their defaults until build.
         */
        protected static class Builder {

            private Type mType;
            private String mGenericMessage;
            private String mSpecificMessage;
            private boolean mFatal;
            private StackTraceElement[] mStackTrace;
            private String mConsumptionId;

            public Builder type(@Nonnull final Type type) {
                mType = checkNotNull(type, "error type");
                return this;
            }

            public Builder fatal(final boolean fatal) {
                mFatal = fatal;
                return this;
            }

            public Builder genericMessage(@Nonnull final String genericMessage) {
                mGenericMessage = checkNotNull(genericMessage, "genericMessage");
                return this;
            }

            public Builder specificMessage(@Nonnull final String specificMessage) {
                mSpecificMessage = checkNotNull(specificMessage, "specificMessage");
                return this;
            }

            public Builder stackTrace(@Nonnull final StackTraceElement[] stackTrace) {
                mStackTrace = checkNotNull(stackTrace, "stackTrace");
                return this;
            }

            Builder consumptionId(@Nullable final String consumptionId) {
                mConsumptionId = consumptionId;
                return this;
            }

            /**
             * Each call builds a new event from the builder's current state, so later setter calls
             * do not change events already built.
             */
            public MediaEvent build() {
                return new ErrorMediaEvent(this);
            }
        }
    }
}
