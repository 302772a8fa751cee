/*
 * Wraps another ContentUrlFetcher to pick the session type for streaming URL requests and to track
 * whether the user's playback rights have been validated. Two atomic flags hold the shared state.
 * One is set by notifyPlaybackLaunched, and the other by the first fetch that counts as sufficient
 * validation, at which point a PlaybackRightsValidatedEvent is posted. Before launch, non-live,
 * non-trailer streaming requests go out as CONTENT_CACHE, and afterwards as STREAMING, with a
 * load-shed failure retried once as STREAMING if launch has happened by then. validate must follow
 * notifyPlaybackLaunched; it repeats a validation-only STREAMING fetch and, if the encode ID
 * changed, evicts cached content and posts a retriable error.
 */
package com.amazon.avod.media.service;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.event.PlaybackRightsValidatedEvent;
import com.amazon.avod.playback.event.playback.RetriablePlaybackErrorEvent;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.rights.PlaybackRightsValidator;
import com.amazon.avod.pmet.WhisperCacheMetrics;
import com.amazon.avod.util.DLog;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This class is responsible for managing when and how content URLs are fetched.
 */
public class AVODContentUrlPolicyManager implements ContentUrlFetcher, PlaybackRightsValidator {
    /**
     * Set by notifyPlaybackLaunched and never cleared in this class. It is read both to choose the
     * session type and to decide whether a load-shed failure is retried.
     */
    private final AtomicBoolean mPlaybackLaunched = new AtomicBoolean(false);
    /**
     * Becomes true at the first sufficient validation. Because makeServiceCall uses getAndSet, at
     * most one rights-validated event is posted per instance, and once the flag is set validate
     * returns at once.
     */
    private final AtomicBoolean mHaveValidated = new AtomicBoolean(false);
    /**
     * Performs every actual fetch; this class only chooses the arguments and reacts to the
     * results.
     */
    private final ContentUrlFetcher mUrlFetcher;
    private final PlaybackEventTransport mEventBus;
    private final VideoCacheManager mCacheManager;
    /**
     * Checks the specification's envelope and returns the envelope used for the validate fetch.
     */
    private final PlaybackEnvelopeValidator mPlaybackEnvelopeValidator;
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;

    /**
     * All five collaborators are required, and a null one throws NullPointerException naming it.
     */
    public AVODContentUrlPolicyManager(@Nonnull final ContentUrlFetcher urlFetcher,
                                       @Nonnull final PlaybackEventTransport eventBus,
                                       @Nonnull final VideoCacheManager cacheManager,
                                       @Nonnull final PlaybackEnvelopeValidator playbackEnvelopeValidator,
                                       @Nonnull final PlaybackResourcesV2Config playbackResourcesV2Config) {
        mUrlFetcher = Preconditions.checkNotNull(urlFetcher, "urlFetcher");
        mEventBus = Preconditions.checkNotNull(eventBus, "eventBus");
        mCacheManager = Preconditions.checkNotNull(cacheManager, "cacheManager");
        mPlaybackEnvelopeValidator = Preconditions.checkNotNull(playbackEnvelopeValidator, "playbackEnvelopeValidator");
        mPlaybackResourcesV2Config = Preconditions.checkNotNull(playbackResourcesV2Config, "playbackResourcesV2Config");
    }

    /**
     * Notify the policy manager that playback has launched. Before this method is called, non-live streaming
     * requests are made with session type {@link ContentSessionType#CONTENT_CACHE}; afterwards they are made with
     * {@link ContentSessionType#STREAMING}.
     */
    public void notifyPlaybackLaunched() {
        mPlaybackLaunched.set(true);
    }

    /**
     * Example: a DOWNLOAD request or a STREAMING trailer passes straight through with its own
     * session type. It bypasses makeServiceCall, so it never marks rights as validated.
     */
    @Override
    @Nonnull
    public AudioVideoUrls getAudioVideoUrls(@Nonnull final VideoSpecification specification,
                                            @Nonnull final Map<String, String> rawStreamingParams,
                                            @Nonnull final ContentSessionType sessionType,
                                            @Nullable final String version,
                                            @Nullable final PlaybackEventReporter playbackEventReporter,
                                            @Nullable final RendererSchemeType rendererSchemeType,
                                            @Nonnull final RendererScheme rendererScheme,
                                            boolean validationResourcesOnly)
            throws ContentException {
        if (sessionType != ContentSessionType.STREAMING || specification.isTrailer()) {
            // For non-streaming session types or trailers, delegate directly to the base fetcher
            return mUrlFetcher.getAudioVideoUrls(specification, rawStreamingParams, sessionType, version,
                    playbackEventReporter, rendererSchemeType, rendererScheme, validationResourcesOnly);
        }

        // Only non-trailer STREAMING requests reach here, and their session type may be rewritten.
        return getWithProperSessionType(specification, rawStreamingParams, version, playbackEventReporter,
                rendererSchemeType, rendererScheme, validationResourcesOnly);
    }

    private AudioVideoUrls getWithProperSessionType(final VideoSpecification specification,
                                                    final Map<String, String> rawStreamingParams,
                                                    final String version,
                                                    final PlaybackEventReporter playbackEventReporter,
                                                    final RendererSchemeType rendererSchemeType,
                                                    @Nonnull final RendererScheme rendererScheme,
                                                    boolean validationResourcesOnly) throws ContentException {
        final ContentSessionType actualSessionType;

        // Examples: a non-live title before launch is fetched as CONTENT_CACHE, the same title
        // after launch as STREAMING, and a live stream always as STREAMING.
        if (specification.isLiveStream() || mPlaybackLaunched.get()) {
            actualSessionType = ContentSessionType.STREAMING;
        } else {
            actualSessionType = ContentSessionType.CONTENT_CACHE;
        }

        try {

            return makeServiceCall(specification, rawStreamingParams, actualSessionType, version,
                    playbackEventReporter, rendererSchemeType, rendererScheme, validationResourcesOnly);

        } catch (final ContentException ex) {
            // The launch flag is read again at failure time, so a launch that happens during the
            // first call still allows the retry. A load-shed failure while still unlaunched, or
            // any other error code, is rethrown, and a failure in the retry propagates without
            // further attempts.
            if (isLoadShedFailure(ex) && mPlaybackLaunched.get()) {
                // We received a load shed error from the service after playback has already launched, so we
                // retry with a STREAMING session type.
                DLog.warnf("Detected service call load-shed error after playback launched; retrying: %s", ex);
                return makeServiceCall(specification, rawStreamingParams, ContentSessionType.STREAMING, version,
                        playbackEventReporter, rendererSchemeType, rendererScheme, validationResourcesOnly);
            } else {
                throw ex;
            }
        }
    }

    /**
     * The error code may be null, and null compares unequal, so it counts as not load-shed.
     */
    private boolean isLoadShedFailure(@Nonnull final ContentException ex) {
        @Nullable
        final ContentException.ContentError errorCode = ex.getErrorCode();
        return errorCode == ContentException.ContentError.SERVICE_CALL_LOAD_SHED;
    }

    /**
     * Every fetch that is not passed straight through, including the one in validate, goes through
     * here so that the validation flag and event stay in one place.
     */
    private AudioVideoUrls makeServiceCall(@Nonnull final VideoSpecification specification,
                                           @Nonnull final Map<String, String> rawStreamingParams,
                                           @Nonnull final ContentSessionType sessionType,
                                           @Nonnull final String version,
                                           @Nonnull final PlaybackEventReporter playbackEventReporter,
                                           @Nullable final RendererSchemeType rendererSchemeType,
                                           @Nonnull final RendererScheme rendererScheme,
                                           boolean validationResourcesOnly)
            throws ContentException {
        // Fetching the content URL also validates the user's rights; the first sufficient validation is announced.
        final AudioVideoUrls urls = mUrlFetcher.getAudioVideoUrls(specification, rawStreamingParams, sessionType,
                version, playbackEventReporter, rendererSchemeType, rendererScheme, validationResourcesOnly);

        // Because of the &&, getAndSet runs only for sufficient calls, so a CONTENT_CACHE fetch
        // cannot use up the one-time event.
        if (isValidationSufficient(specification, sessionType, validationResourcesOnly)
                && !mHaveValidated.getAndSet(true)) {
            // The event pairs the session id of the first returned content URL with the response's
            // session token.
            final String sessionId = urls.getContentUrls().get(0).getSessionId();
            mEventBus.postEvent(new PlaybackRightsValidatedEvent(sessionId, urls.getSessionToken()));
        }

        return urls;
    }

    @Override
    public void validate(ContentSession contentSession, Map<String, String> streamingParameters,
            String media, PlaybackEventReporter playbackEventReporter,
            RendererSchemeType rendererSchemeType,
            @Nonnull final RendererScheme rendererScheme) throws MediaException {
        // Throws IllegalStateException if playback has not been marked as launched.
        Preconditions.checkState(mPlaybackLaunched.get(), "validate should not be called before notifyPlaybackLaunched.");

        // Once any sufficient validation has happened, including one from an ordinary launched
        // streaming fetch, this returns without a service call.
        if (mHaveValidated.get()) {
            return;
        }

        final ContentSessionContext context = contentSession.getContext();

        final ContentSessionType sessionType = context.getSessionType();
        final VideoSpecification specification = context.getSpecification();
        final boolean streamingSession = ContentSessionType.isStreamingSession(sessionType);
        final boolean isNotTrailer = !specification.isTrailer();
        final boolean shouldCallPrsV2Service = mPlaybackResourcesV2Config.shouldCallPrsV2Service(
            specification.getPlaybackEnvelope(),
            specification.getContentType());
        /* Skip live streams unless they use the live cache or the V2 service */
        final boolean isNotExcludedLive = !specification.isLiveStream()
            || sessionType == ContentSessionType.LIVE_CACHE
            || shouldCallPrsV2Service;
        // Example: a live stream in a STREAMING session on the older service is skipped, while the
        // same stream in LIVE_CACHE, or one routed to V2, is validated. Trailers and non-streaming
        // sessions are always skipped.
        if (streamingSession && isNotTrailer && isNotExcludedLive) {
            PlaybackEnvelope envelope = null;
            // The envelope is validated only when the specification carries one. A validation
            // failure is rethrown as a ContentException carrying the validator's error message.
            if (specification.getPlaybackEnvelope() != null) {
                try {
                   // When present, the validated envelope replaces the original in a copy built
                   // from the specification for the fetch below; otherwise the original
                   // specification is used.
                   envelope = this.mPlaybackEnvelopeValidator.validate(specification.getPlaybackEnvelope());
                } catch (final PlaybackEnvelopeValidator.PlaybackEnvelopeValidationException e) {
                   throw new ContentException(e.getErrorMessage());
                }
            }

            // Validate the rights again with a STREAMING call; the returned encode ID is used to detect
            // republished content.
            final String newEncodeId = makeServiceCall(
                /* specification= */ envelope != null ?  VideoSpecification.newBuilder(specification)
                    .setPlaybackEnvelope(envelope)
                    .build() : specification,
                /* rawStreamingParams= */ streamingParameters,
                /* sessionType= */ ContentSessionType.STREAMING,
                /* version= */ media,
                /* playbackEventReporter= */ playbackEventReporter,
                /* rendererSchemeType= */ rendererSchemeType,
                /* rendererScheme= */ rendererScheme,
                /* validationResourcesOnly= */ true
                ).getEncodeId();

            // Compares the encode ID of the fresh validation fetch with the one in the URLs the
            // session already holds.
            handleContentRepublication(context, newEncodeId);
        }
    }

    private void handleContentRepublication(final ContentSessionContext context, final String newEncodeId) {
        final VideoSpecification specification = context.getSpecification();
        final String oldEncodeId = context.getAudioVideoUrls().getEncodeId();
        // Example: old "e1" and new "e2" trigger eviction and a retriable error, while equal ids,
        // or a null on either side, leave the cache untouched.
        if (oldEncodeId != null && newEncodeId != null && !newEncodeId.equals(oldEncodeId)) {
            final String message = String.format(Locale.US,
                    "Triggering eviction of cached content due to encodeId change (old=%s, new=%s)",
                    oldEncodeId, newEncodeId);
            DLog.logf(message);
            // Evicts with reason CONTENT_REPUBLISHED and the same message that was just logged.
            mCacheManager.evict(specification, WhisperCacheMetrics.CacheEviction.CONTENT_REPUBLISHED, message);

            // Posts a SERVICE_ERROR wrapped as a retriable playback error with zero delay; its
            // message names the new encode ID first, then the old.
            mEventBus.postEvent(new RetriablePlaybackErrorEvent(
                    TimeSpan.ZERO,
                    new ContentException(ContentException.ContentError.SERVICE_ERROR,
                            String.format(Locale.US, "Detected different encodeIDs at time of playback, "
                                            + "Content has been republished. new encodeId:%s, old encodeId:%s",
                                    newEncodeId, oldEncodeId))));
        }
    }

    /**
     * Only calls with session type {@link ContentSessionType#STREAMING} count as a sufficient rights validation.
     * When the V2 service is used, the call must also request validation resources only.
     */
    private boolean isValidationSufficient(@Nonnull final VideoSpecification videoSpecification,
                                           @Nonnull final ContentSessionType contentSessionType,
                                           boolean validationResourcesOnly) {
        if (contentSessionType != ContentSessionType.STREAMING) {
            return false;
        }

        // Example: on the V2 path a STREAMING fetch with validationResourcesOnly false does not
        // count, but validate's fetch passes true and does.
        if (mPlaybackResourcesV2Config.shouldCallPrsV2Service(videoSpecification.getPlaybackEnvelope(),
            videoSpecification.getContentType())) {
            return validationResourcesOnly;
        }
        return true;
    }
}
