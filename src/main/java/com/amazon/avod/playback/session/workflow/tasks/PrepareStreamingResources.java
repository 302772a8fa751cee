/*
 * Decides where this session's media will come from and gathers the URLs and envelope needed to
 * stream it, writing each result into the shared session context. A download already in the
 * context wins, and the method stops early. Otherwise it marks the session as streaming, may reuse
 * a live content session that was already started, and takes URLs and the envelope from the cache
 * record when nothing else supplied them. It then classifies the data source with detectDataSource
 * and fetches fresh URLs from the player resources cache when none exist or stored assets are
 * forbidden. The steps run in order because each one reads context values written by the steps
 * before it.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.urlvending.AudioTrackUtils;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.media.contentcache.CacheRecord;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.service.cache.ForwardingPlayerResourcesCache;
import com.amazon.avod.playback.event.CacheStatusEvent;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.util.DLog;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Gets hold of the various resources necessary for performing streaming playback of content and determines if downloaded resources can be used for playback.
 */
public class PrepareStreamingResources extends SimpleTask {


    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;
    private final ForwardingPlayerResourcesCache mPlayerResourcesCache;
    private final PlaybackConfig mPlaybackConfig;
    private final PlaybackEnvelopeValidator mPlaybackEnvelopeValidator;

    public PrepareStreamingResources(@Nonnull final EventBus eventBus,
                                     @Nonnull final ExceptionCallback exceptionCallback,
                                     @Nonnull final PlaybackSessionResources playbackSessionResources,
                                     @Nonnull final PlaybackSessionContext playbackSessionContext) {
        // Production path: it fills in the resources cache and envelope validator from their
        // singletons and takes the config from the session resources; tests use the other
        // constructor to inject them.
        this(eventBus, exceptionCallback, playbackSessionResources, playbackSessionContext, ForwardingPlayerResourcesCache.getInstance(), playbackSessionResources.getPlaybackConfig(), MediaSystemSharedDependencies.getInstance().getPlaybackEnvelopeValidator());
    }

    @VisibleForTesting
    public PrepareStreamingResources(@Nonnull final EventBus eventBus,
                                     @Nonnull final ExceptionCallback exceptionCallback,
                                     @Nonnull final PlaybackSessionResources playbackSessionResources,
                                     @Nonnull final PlaybackSessionContext playbackSessionContext,
                                     @Nonnull final ForwardingPlayerResourcesCache playerResourcesCache,
                                     @Nonnull final PlaybackConfig playbackConfig,
                                     @Nonnull final PlaybackEnvelopeValidator playbackEnvelopeValidator) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionResources = checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = checkNotNull(playbackSessionContext, "playbackSessionContext");
        mPlayerResourcesCache = checkNotNull(playerResourcesCache, "playerResourcesCache");
        mPlaybackConfig = checkNotNull(playbackConfig, "playbackConfig");
        mPlaybackEnvelopeValidator = checkNotNull(playbackEnvelopeValidator, "playbackEnvelopeValidator");
    }

    @Override
    protected void execute() throws MediaException {
        // Reading the spec once here means every later check uses this snapshot, even after the
        // context's spec is replaced below.
        final VideoSpecification videoSpec = checkNotNull(mPlaybackSessionContext.getVideoSpec(), "videoSpecification");

        // Disable downloads if stored assets must not be used and the config allows it
        final boolean shouldDisableDownloads = videoSpec.doNotUseStoredAssets() && mPlaybackConfig.canDisableDownloads();

        // Clearing the download makes sure the early return below is skipped, so the session is
        // forced onto streaming.
        if (shouldDisableDownloads) {
            mPlaybackSessionContext.setDownload(null);
        }

        if (mPlaybackSessionContext.getDownload() != null) {
            // Nothing to do - if a download is already set, we have nothing further to do because downloaded resources override all others
            return;
        }

        // If the drmSystem is currently playing, we will use CONTINUOUS playback to start off with
        mPlaybackSessionContext.setContentSessionType(mPlaybackSessionResources.getDrmSystem().isPlaybackActive() ?
                ContentSessionType.STREAMING_CONTINUOUS : ContentSessionType.STREAMING);

        // If there wasn't a download to play back, the data is being streamed.
        mPlaybackSessionContext.setDeliveryType(DeliveryType.STREAMING);

        final SmoothStreamingVideoPresentationEventReporter videoPresentationEventReporter = mPlaybackSessionResources.getEventReporter();
        videoPresentationEventReporter.setDeliveryType(DeliveryType.STREAMING);

        // Disable cache if stored assets must not be used and the config allows it
        final boolean shouldDisableCache = videoSpec.doNotUseStoredAssets() && mPlaybackConfig.canDisableCache();

        // URLs already set in the context are the starting point; a reused live session or the
        // cache record may replace them, and a fresh fetch may replace them later.
        AudioVideoUrls audioVideoUrls = mPlaybackSessionContext.getAudioVideoUrls();
        // Set only when a cached live content session is reused; it changes which data source is
        // reported.
        boolean isContentSessionPreStarted = false;

        // For live content the live cache is told that playback is being prepared, and it is then
        // asked for a content session kept for this title id.
        if (ContentType.isLive(videoSpec.getContentType())) {
            mPlaybackSessionResources.getCacheManager().getLiveCache().notifyPlaybackPrepared(videoSpec.getTitleId());
            ContentSession contentSession = mPlaybackSessionResources.getCacheManager().getLiveCache().popFromCache(videoSpec.getTitleId());
            if (contentSession != null) {
                DLog.logf("PlayerLifecycleWorkflow - Reusing the cached content session for live!");
                // The reused session is wired to this playback's content management event bus, and
                // its URLs take the place of any URLs from the context.
                mPlaybackSessionContext.setContentSession(contentSession);
                contentSession.getEventDispatcher().registerEventBus(mPlaybackSessionResources.getContentManagementEventBus());
                audioVideoUrls = contentSession.getAudioVideoUrls();
                isContentSessionPreStarted = true;
            }
        }

        // The cache record may be null; the status event is posted in both cases.
        final CacheRecord cacheRecord = mPlaybackSessionContext.getCacheRecord();

        // Send a cache status event.
        mPlaybackSessionResources.getPlaybackEventTransport().postEvent(new CacheStatusEvent(videoSpec, cacheRecord));

        if (cacheRecord != null) {
            mPlaybackSessionContext.setOfflineKeyId(cacheRecord.getOfflineKeyId());
        }

        VideoSpecification updatedVideoSpec = videoSpec;
        // The cache record's URLs are used only when neither the context nor a reused live session
        // supplied any.
        if (audioVideoUrls == null && cacheRecord != null) {
            DLog.logf("PlayerLifecycleWorkflow - using cached audiovideourls from the cache record");
            audioVideoUrls = cacheRecord.getAudioVideoUrls();
            // Now we have our PlaybackEnvelope from the CacheRecord, updated our reference to the VideoSpec with one populated with the correct envelope
            if (cacheRecord.getPlaybackEnvelope() != null) {
                // A copy of the spec carrying the cached envelope is stored back, so later tasks
                // read the envelope that matches these URLs.
                updatedVideoSpec = VideoSpecification.newBuilder(videoSpec)
                                              .setPlaybackEnvelope(cacheRecord.getPlaybackEnvelope())
                                              .build();
                mPlaybackSessionContext.setVideoSpec(updatedVideoSpec);
            }
        }

        // The classification sees the URLs after the cache record substitution but before any
        // fresh fetch below.
        final PlaybackDataSource playbackDataSource = detectDataSource(cacheRecord, audioVideoUrls, videoSpec, isContentSessionPreStarted);
        mPlaybackSessionContext.setDataSource(playbackDataSource);

        // Fresh URLs are fetched when none exist yet, or when stored assets are forbidden and the
        // config lets the cache or downloads be disabled; in that case even cached URLs are
        // discarded.
        if (audioVideoUrls == null || shouldDisableCache || shouldDisableDownloads) {
            @Nullable PlaybackEnvelope playbackEnvelope = null;
            // The envelope is validated only when the original spec carries one. A validation
            // failure becomes a MISSING_PLAYBACK_ENVELOPE content error, and a spec without an
            // envelope passes null on to the fetch.
            if (videoSpec.getPlaybackEnvelope() != null) {
                try {
                    playbackEnvelope = mPlaybackEnvelopeValidator.validate(videoSpec.getPlaybackEnvelope());
                } catch (PlaybackEnvelopeValidator.PlaybackEnvelopeValidationException e) {
                    throw new ContentException(ContentException.ContentError.MISSING_PLAYBACK_ENVELOPE, e.getErrorMessage());
                }
            }

            if (playbackEnvelope != null) {
                // Building on updatedVideoSpec means a validated envelope overrides any envelope
                // taken from the cache record.
                updatedVideoSpec = VideoSpecification.newBuilder(updatedVideoSpec)
                                              .setPlaybackEnvelope(playbackEnvelope)
                                              .build();
                mPlaybackSessionContext.setVideoSpec(updatedVideoSpec);
            }

            // The fetch uses the content session type set earlier and whether playback has already
            // started.
            audioVideoUrls = mPlayerResourcesCache.getAudioVideoUrls(updatedVideoSpec, playbackEnvelope, mPlaybackSessionContext.getVideoOptions().getSessionContext(),
                    mPlaybackSessionContext.getContentSessionType(), mPlaybackSessionContext.isPlaybackStarted());
        }

        // The reported audio language is chosen from the spec's requested audio track ids, matched
        // against the metadata of the final URLs.
        videoPresentationEventReporter.setAudioLanguage(AudioTrackUtils.getDefaultLanguageCode(ImmutableList.copyOf(videoSpec.getAudioTrackIds()), audioVideoUrls.getAudioTrackMetadataList()));

        // This is stored last, so the context ends up with whichever URLs won above.
        mPlaybackSessionContext.setAudioVideoUrls(audioVideoUrls);
    }

    /**
     * Maps the cache state to a data source. A pre-started session with no record gives
     * SESSION_PRESTARTED. With both a record and URLs, a LIVE_CACHE record gives FULLY_CACHED, or
     * FULLY_CACHED_SESSION_PRESTARTED when the session was pre-started. Otherwise the record must
     * begin at the spec's start time, giving FULLY_CACHED or PARTIALLY_CACHED depending on its
     * state, or else STREAMING. Any other case is STREAMING. For example, a non-live record that
     * begins at the start time and is only partly cached yields PARTIALLY_CACHED.
     */
    @VisibleForTesting
    PlaybackDataSource detectDataSource(@Nullable final CacheRecord cacheRecord, @Nullable final AudioVideoUrls audioVideoUrls,
                                        @Nonnull final VideoSpecification videoSpecification, final boolean isContentSessionPreStarted) {
        final PlaybackDataSource playbackDataSource;
        // This test comes first, so a pre-started session without a record never reaches the cache
        // record checks.
        if (isContentSessionPreStarted && cacheRecord == null) {
            playbackDataSource = PlaybackDataSource.SESSION_PRESTARTED;
        } else if (cacheRecord != null && audioVideoUrls != null) {
            // Live cache records skip the start time check and are always treated as fully cached.
            if (cacheRecord.getSessionType() == ContentSessionType.LIVE_CACHE) {
                if (isContentSessionPreStarted) {
                    playbackDataSource = PlaybackDataSource.FULLY_CACHED_SESSION_PRESTARTED;
                } else {
                    playbackDataSource = PlaybackDataSource.FULLY_CACHED;
                }
            } else if (!cacheRecord.beginsAtTimestamp(videoSpecification.getStartTime())) {
                // A record that does not begin at the requested start time cannot serve playback
                // from the cache, so it counts as streaming even when fully cached.
                playbackDataSource = PlaybackDataSource.STREAMING;
            } else if (cacheRecord.getCacheState() == CacheRecord.RecordState.FULLY_CACHED) {
                playbackDataSource = PlaybackDataSource.FULLY_CACHED;
            } else {
                playbackDataSource = PlaybackDataSource.PARTIALLY_CACHED;
            }
        } else {
            // A missing record or missing URLs both end here.
            playbackDataSource = PlaybackDataSource.STREAMING;
        }
        return playbackDataSource;
    }
}
