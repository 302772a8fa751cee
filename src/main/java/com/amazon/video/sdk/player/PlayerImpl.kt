package com.amazon.video.sdk.player

import android.view.Surface
import android.view.ViewGroup
import com.amazon.atvplaybackdevice.types.ConsumptionType
import com.amazon.atvplaybackdevice.types.VideoMaterialType
import com.amazon.avod.connectivity.ConnectivityChangeListener
import com.amazon.avod.connectivity.DetailedNetworkInfo
import com.amazon.avod.connectivity.NetworkConnectionManager
import com.amazon.avod.content.ContentException
import com.amazon.avod.content.ContentSessionType
import com.amazon.avod.core.CachedPresentationCallback
import com.amazon.avod.core.RothkoPlayer
import com.amazon.avod.fsm.BlockingStateMachine
import com.amazon.avod.fsm.StateBase
import com.amazon.avod.fsm.Trigger
import com.amazon.avod.media.MediaSystem
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.VideoResolution
import com.amazon.avod.media.ads.AdBreak
import com.amazon.avod.media.ads.AdClip
import com.amazon.avod.media.ads.AdEnabledVideoEventListener
import com.amazon.avod.media.ads.AdEnabledVideoPresentation
import com.amazon.avod.media.ads.AdError
import com.amazon.avod.media.ads.AdPlan
import com.amazon.avod.media.ads.internal.EmptyAdPlan
import com.amazon.avod.media.ads.internal.state.AdPlanUpdateListener
import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.events.AloysiusCyclicEventMasterController
import com.amazon.avod.media.framework.MediaSystemSharedDependencies
import com.amazon.avod.media.framework.error.MediaException
import com.amazon.avod.media.playback.PlaybackDataSource
import com.amazon.avod.media.playback.VideoOptions
import com.amazon.avod.media.playback.VideoPlayer
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoPresentationEventListener
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.media.playback.VideoSpecification
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporter
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporter
import com.amazon.avod.media.service.cache.PlayerResourcesCache
import com.amazon.avod.media.service.cache.PlayerResourcesCacheRequest
import com.amazon.avod.playback.AudioTrackChangeListener
import com.amazon.avod.playback.BufferingAnalysis
import com.amazon.avod.playback.PlaybackAdStateChangeListener
import com.amazon.avod.playback.PlaybackBufferEventType
import com.amazon.avod.playback.PlaybackContentEventListener
import com.amazon.avod.playback.PlaybackEventContext
import com.amazon.avod.playback.PlaybackSessionBufferEventListener
import com.amazon.avod.playback.PlaybackStateEventListener
import com.amazon.avod.playback.PlaybackTimeDataEventListener
import com.amazon.avod.playbackclient.config.PlaybackConfig
import com.amazon.avod.playbackclient.presentation.CachedVideoPresentation
import com.amazon.avod.playbackclient.presentation.LimitedInstancePresentationCache
import com.amazon.avod.playbackclient.presentation.PrepareFailedException
import com.amazon.avod.playbackclient.presentation.PresentationCache
import com.amazon.avod.playbackclient.utils.VideoMaterialTypeUtils
import com.amazon.avod.playbackresource.PlaybackResources
import com.amazon.avod.settings.StreamingConnectionSetting
import com.amazon.avod.threading.ScheduledExecutorBuilder
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim
import com.amazon.avod.userdownload.PVDownloadsPlayerShim
import com.amazon.avod.util.DLog
import com.amazon.avod.util.SDKPlayerLogger
import com.amazon.avod.util.Throwables2
import com.amazon.video.sdk.PlayerSdkConfig
import com.amazon.video.sdk.avod.playbackclient.debug.DebugDialogFeature
import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.player.error.ErrorType
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.error.PlaybackErrorImpl
import com.amazon.video.sdk.player.fsm.Triggers
import com.amazon.video.sdk.player.playlist.PlaylistFeatureFactory
import com.amazon.video.sdk.player.playlist.PlaylistFeatureFactoryImpl
import com.amazon.video.sdk.player.playlist.PlaylistFeatureImpl
import com.amazon.video.sdk.player.timeline.ContentType
import com.amazon.video.sdk.player.timeline.PlayableRange
import com.amazon.video.sdk.player.timeline.PlayableRangeData
import com.amazon.video.sdk.player.timeline.TimeData
import com.amazon.video.sdk.player.timeline.TimeDataImpl
import com.amazon.video.sdk.player.timeline.TimeUnit
import com.amazon.video.sdk.player.timeline.Timeline
import com.amazon.video.sdk.player.timeline.TimelineDelegate
import com.amazon.video.sdk.player.timeline.TimelineImpl
import com.amazon.video.sdk.player.timeline.TimelineItemData
import com.amazon.video.sdk.player.timeline.metadata.AdMetadataData
import com.amazon.video.sdk.player.util.UninitializedInstance
import com.amazon.video.sdk.player.util.VideoPlayerUtils
import com.amazon.video.sdk.player.util.VideoSpecUtil
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeatureImpl
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.StreamFeatureImpl
import com.amazon.video.sdk.stream.util.MultiTrackAudioUtils
import com.google.common.base.Optional
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.MoreExecutors
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The default executor is a fixed pool of one thread, so every trigger posted through
 * doTriggerAsync and every listener callback that hops to the executor is serialized with the
 * others. The underscore-prefixed feature parameters are not stored as properties; init assigns
 * them to the final feature fields, and the playlist feature is built there from the factory with
 * this player.
 */
open class PlayerImpl(
    val sdkConfig: PlayerSdkConfig,
    val config: PlayerConfig,
    private val localContentManager: LocalContentManager,
    private val executor: ExecutorService = MoreExecutors.listeningDecorator(
        ScheduledExecutorBuilder.newBuilderFor("PlayerImpl").withFixedThreadPoolSize(1).build()),
    private val presentationCache: PresentationCache = LimitedInstancePresentationCache.getInstance(),
    private val timelineDelegate: TimelineDelegate = TimelineDelegate(),
    private val aloysiusInteractionReporter: AloysiusInteractionReporter = MediaSystem.getInstance()
        .playbackMediaEventReportersFactory.createInteractionReporter(),
    _volumeFeature: VolumeFeatureImpl =  VolumeFeatureImpl(),
    _streamFeature: StreamFeatureImpl = StreamFeatureImpl(
        config,
        aloysiusInteractionReporter
    ),
    _videoPreviewAssetFeature: VideoPreviewAssetFeatureImpl = VideoPreviewAssetFeatureImpl(config),
    _playlistFeatureFactory: PlaylistFeatureFactory = PlaylistFeatureFactoryImpl(
        config,
        localContentManager,
        presentationCache,
    ),
    private val aloysiusCyclicEventMasterController: AloysiusCyclicEventMasterController = AloysiusCyclicEventMasterController.getInstance(),
    private val downloadManager: PVDownloadManagerPlayerShim = PVDownloadsPlayerShim.getInstance().playerDownloadManagerProxy,
    private val networkConnectionManager: NetworkConnectionManager = NetworkConnectionManager.getInstance(),
    private val debugDialogFeature: DebugDialogFeature = DebugDialogFeature(config),
    private val playerResourcesCache: PlayerResourcesCache = PlayerResourcesCache.getInstance(),
    private val videoSpecUtil: VideoSpecUtil = VideoSpecUtil(),
    private val mtaUtils: MultiTrackAudioUtils = MultiTrackAudioUtils(),
    private val isSDKPlayer: Boolean = MediaSystemSharedDependencies.getInstance().isSDKPlayer,
    private val videoPlayerUtils: VideoPlayerUtils = VideoPlayerUtils(),
) : BlockingStateMachine<PlayerImpl.PlayerFeatureState.Type, Triggers.Type>(), Player, RothkoPlayer {

    override fun doVerboseLogging(): Boolean {
        return true
    }

    // Playback state as the client has been told it. PausedState moves Playing to Pausing just
    // before asking the player to pause, and the player's pause callbacks only emit Paused and
    // switch to Paused while in Pausing. The start callbacks emit Playing only from Uninitialized
    // or Paused.
    enum class ClientPlaybackState { Uninitialized, Playing, Pausing, Paused }
    // Base for every state of this machine: each instance carries a fixed Type that getType
    // returns, and enter is re-declared public and abstract so that every concrete state must
    // implement it.
    abstract class PlayerFeatureState(player: PlayerImpl, private val _type: PlayerFeatureState.Type) :
        StateBase<PlayerFeatureState.Type, Triggers.Type>(player) {
        enum class Type {
            IDLE, LOADING, PLAYING, PAUSED, SEEKING, UNLOADING, DESTROYED, ERROR
        }

        override fun getType(): Type {
            return _type
        }

        public abstract override fun enter(trigger: Trigger<Triggers.Type>?)
    }
    // define states for state machine
    private val idleState: IdleState
    private val loadingState: LoadingState
    private val playingState: PlayingState
    private val pausedState: PausedState
    private val seekingState: SeekingState
    private val unloadingState: UnloadingState
    private val destroyedState: DestroyedState
    private val errorState: ErrorState

    // Initial state, and the state UnloadingState moves to after a non-destroying unload. Entering
    // it clears only the requested-play flag.
    inner class IdleState(player: PlayerImpl) : PlayerFeatureState(player, PlayerFeatureState.Type.IDLE) {

        override fun enter(trigger: Trigger<Triggers.Type>?) {
            isPlaying.set(false)
        }
    }

    // Turns a Load trigger into a video specification, options and presentation listener for the
    // content, and into either an attached presentation or a background prepare.
    inner class LoadingState(player: PlayerImpl) : PlayerFeatureState(player, PlayerFeatureState.Type.LOADING) {

        override fun enter(trigger: Trigger<Triggers.Type>?) {

            // A trigger of any other type is logged and ignored, and nothing about the current
            // content changes.
            val loadTrigger: Triggers.Load? = trigger as? Triggers.Load
            if (loadTrigger == null) {
                DLog.warnf("Cast error: Trigger cannot be cast to Load")
                return
            }

            // The Play interaction (and the one-time Open) is reported here only for loads that
            // start playback, which are the start() calls; a plain load() reports nothing.
            if (loadTrigger.isFollowedByPlaybackStart) {
                reportInteractionPlay()
            }
            // Rebuilds videoRenderingSettings before any presentation work, so PlayingState and
            // the features' onPrepared calls use settings that match this load's rendering config.
            updateRenderingConfig(loadTrigger.renderingConfig)

            val content = sanitizePlaybackEnvelopeUsage(loadTrigger.content)
            // Specification, options and listener are rebuilt only when the content differs from
            // what is loaded. For example, start(A) while A is loaded: the Unload(A) that runs
            // first leaves A in place, so this block is skipped and the existing specification and
            // listener are reused.
            if (content != currentContent) {
                videoOptions = videoSpecUtil.createVideoOptions(content)
                // Audio track ids are ordered by the stream feature's audio preferences, and
                // mtaUtils chooses the initial track from the content and that ordered list.
                val audioStreamPreferences: List<AudioStreamMatcher> = streamFeature.audioStreamPreferences
                val orderedAudioTrackIds: ImmutableList<String> =
                    mtaUtils.generateAudioTrackIdsFromStreamMatchers(audioStreamPreferences)
                val initialAudioTrackId: String? =
                    mtaUtils.getInitialAudioTrackId(
                        content,
                        orderedAudioTrackIds
                    )
                // Live content needs its playback resources before the specification can be built.
                // A MediaException is passed to handleMediaError and the load stops before
                // currentContent is updated, so the previous specification stays in place.
                var livePlaybackResources: PlaybackResources? = null
                if (content.videoType.isLive) {
                    try {
                        livePlaybackResources = getLivePlaybackResources(content, initialAudioTrackId)
                    } catch (e: MediaException) {
                        handleMediaError(e.errorCode.externalCode)
                        return
                    }
                }
                // The ePrivacy consent data from sdkConfig is passed into the specification; the
                // other arguments come from the content and the audio track choices above.
                videoSpecification = videoSpecUtil.createVideoSpec(
                    content,
                    null,
                    orderedAudioTrackIds,
                    initialAudioTrackId,
                    livePlaybackResources,
                    sdkConfig.ePrivacyConsentDataProvider.ePrivacyConsentData
                )
                // A new listener bound to this content. UnloadingState and the listener's
                // callbacks compare against this field by identity, so callbacks from a
                // presentation of earlier content can tell they are no longer attached.
                videoPresentationEventListener = PlayerVideoPresentationEventListener(content)
            }

            // currentContent is set only after the specification exists, which is what lets
            // UnloadingState assume videoSpecification is non-null whenever currentContent is.
            currentContent = content

            // Looks up a stored download for this title and session context; storagePath stays
            // null when there is none, and the same value is passed to both cache paths below.
            val storedDownload = downloadManager.getOfflineDownloadIfPresent(content.titleId, content.sessionContext)
            storagePath = storedDownload.orNull()?.storagePath

            // For start() the presentation is fetched from the cache now and attached before the
            // following Play trigger runs. For load() only a background prepare is started, and
            // attaching waits for PlayerVideoPresentationEventListener.onPrepared.
            if (loadTrigger.isFollowedByPlaybackStart) {
                try {
                    // Registers the current content and listener with the playlist feature before
                    // the presentation is fetched; the non-null assertions hold because the block
                    // above or an earlier load set both.
                    playlistFeature.registerStickyVideoPresentationEventListener(
                            currentContent!!,
                            videoPresentationEventListener!! // insure non-null video presentation event listener
                    )
                    // getPresentation can throw PrepareFailedException, which is caught below.
                    cachedVideoPresentation = presentationCache.getPresentation(videoSpecification!!,
                            videoOptions!!, storagePath, videoPresentationEventListener)
                    // This cast always succeeds because loadTrigger already matched; the callback
                    // is present only for the start overload that takes a
                    // CachedPresentationCallback.
                    val callback = (trigger as Triggers.Load).callback
                    callback?.onCachedPresentationCreated(cachedVideoPresentation!!)
                } catch (e: PrepareFailedException) {
                    // On failure the error goes through handleMediaError first, then to the
                    // optional callback, and the return skips attaching the presentation and
                    // clearing isPlaying.
                    handleMediaError(e.errorCode)
                    val callback = (trigger as Triggers.Load).callback
                    callback?.onPresentationError(e)
                    return
                }
                // Attaching here assigns videoPlayer, so the Play trigger queued by start() passes
                // checkVideoPlayerInitialized.
                setPresentationAndAttachListeners(cachedVideoPresentation!!.presentation)
            } else {
                presentationCache.preparePresentationAsync(videoSpecification!!,
                        videoOptions!!, storagePath, videoPresentationEventListener)
            }

            // Clears isPlaying after a load; a later Play trigger sets it again.
            isPlaying.set(false)
        }

        /**
         * For the SDK player, strips the playback envelope from the content so that
         * playback is routed to PRSv1, and logs an error.
         */
        private fun sanitizePlaybackEnvelopeUsage(content: ContentConfig): ContentConfig {
            var sanitizedContent = content
            if (content.playbackEnvelope != null && isSDKPlayer) {
                DLog.errorf("playbackEnvelope is not supported for non-prime video tenant use, stripping and routing to PRSv1")
                // Every field is copied in constructor order except the playback envelope, which
                // becomes null.
                sanitizedContent = ContentConfigData(
                    content.playbackToken,
                    content.titleId,
                    content.getPosition(),
                    content.videoType,
                    content.sessionContext,
                    null,
                    content.doNotUseStoredAssets,
                    content.showAds
                )
            }
            return sanitizedContent
        }

        @Throws(ContentException::class)
        private fun getLivePlaybackResources(
            config: ContentConfig,
            audioTrackId: String?
        ): PlaybackResources {
            // The content's videoType is mapped to the players' content type, and from that to the
            // material type the request needs.
            val playersContentType = toPlayersContentType(config.videoType)
            val videoMaterialType: VideoMaterialType =
                VideoMaterialTypeUtils.fromPlayersContentType(playersContentType)

            val request = PlayerResourcesCacheRequest(
                config.titleId,
                videoMaterialType,
                audioTrackId,
                config.playbackToken,
                ConsumptionType.Streaming,
                config.playbackEnvelope,
                config.sessionContext,
                ContentSessionType.STREAMING,
                true,
                config.showAds,
                sdkConfig.ePrivacyConsentDataProvider.ePrivacyConsentData
            )

            return playerResourcesCache.getValidatedResources(request)
        }
    }

    // Starts or resumes the video player for a Play trigger, applying the rendering settings on
    // the first play after a load.
    inner class PlayingState(player: PlayerImpl) : PlayerFeatureState(player, PlayerFeatureState.Type.PLAYING) {

        override fun enter(trigger: Trigger<Triggers.Type>?) {

            val playTrigger: Triggers.Play? = trigger as? Triggers.Play
            if (playTrigger == null) {
                DLog.warnf("Cast error: Trigger cannot be cast to Play")
                return
            }

            // Set before the onSeekEnd check, so a Play issued at the end of a seek still records
            // that playback is requested.
            isPlaying.set(true)

            // A Play with onSeekEnd set only returns the machine to PLAYING without touching the
            // player; SeekingState's follow-up trigger and the ad skip both post Play(true) and
            // use this path.
            if (playTrigger.onSeekEnd) {
                return
            }

            // Throws when no presentation has been attached yet, for example when play() follows
            // load() but arrives before onPrepared.
            checkVideoPlayerInitialized()

            // The rendering settings go to the presentation only once per loaded content;
            // UnloadingState resets the flag, and the flag also gates Stop reporting.
            if (videoRenderingSettingsSetOnPresentation.compareAndSet(false, true)) {
                videoPresentation?.setRenderingSettings(videoRenderingSettings)
            }
            videoPlayer.start()
        }
    }

    // Handles a Pause trigger by pausing the player when the client has been told it is playing.
    inner class PausedState(player: PlayerImpl) : PlayerFeatureState(player, PlayerFeatureState.Type.PAUSED) {

        override fun enter(trigger: Trigger<Triggers.Type>?) {

            val pauseTrigger: Triggers.Pause? = trigger as? Triggers.Pause
            if (pauseTrigger == null) {
                DLog.warnf("Cast error: Trigger cannot be cast to Pause")
                return
            }

            // isPlaying is cleared even for a seek-end pause, so a later seek returns to PAUSED.
            isPlaying.set(false)

            if (pauseTrigger.onSeekEnd) {
                return
            }

            checkVideoPlayerInitialized()

            // The player is paused only when the reported state is Playing; externalPlaybackState
            // becomes Pausing so that the onPause or onAdPlaybackPaused callback reports Paused.
            // If it is already Paused, the state changes and nothing else happens.
            if (currentPlaybackState == PlaybackState.Playing) {
                externalPlaybackState = ClientPlaybackState.Pausing
                videoPlayer.pause()
            }
        }
    }

    // Clamps a Seek trigger's position to the playable range, seeks the player, then leaves at
    // once for PLAYING or PAUSED.
    inner class SeekingState(player: PlayerImpl) : PlayerFeatureState(player, PlayerFeatureState.Type.SEEKING) {

        override fun enter(trigger: Trigger<Triggers.Type>?) {

            val seekTrigger: Triggers.Seek? = trigger as? Triggers.Seek
            if(seekTrigger == null){
                DLog.warnf("Cast error: Trigger cannot be cast to Seek")
                return
            }

            checkVideoPlayerInitialized()

            // Clamps to the range from the last stored time data, with a null start treated as 0
            // and a null end as Long.MAX_VALUE. For a range of 0 to 3_600_000, seek(-5_000) stores
            // 0 and seek(4_000_000) stores 3_600_000. onSeekStart later reads this stored value
            // through seekOverride.
            seekPosition.set(
                Math.min(
                    Math.max(
                        seekTrigger.position,
                        currentTimeData.playableRange.start ?: 0L
                    ),
                    currentTimeData.playableRange.end ?: Long.MAX_VALUE
                )
            )

            // Time data in EPOCH_MILLIS (live content) is seeked by wall-clock UTC;
            // content-relative time uses seekTo.
            if (currentTimeData.unit == TimeUnit.EPOCH_MILLIS) {
                videoPlayer.seekToUTC(seekPosition.get())
            } else {
                videoPlayer.seekTo(seekPosition.get())
            }

            // SEEKING registers only PLAY and PAUSE, and this synchronous trigger restores
            // whichever one isPlaying records. The true flag stops the target state from starting
            // or pausing the player again.
            if (isPlaying.get()) {
                doTrigger(Triggers().Play(true))
            } else {
                doTrigger(Triggers().Pause(true))
            }
        }
    }

    // Tears down the loaded content when the incoming content differs, then moves on to IDLE or,
    // for a destroy, to DESTROYED.
    inner class UnloadingState(player: PlayerImpl) : PlayerFeatureState(player, PlayerFeatureState.Type.UNLOADING) {

        override fun enter(trigger: Trigger<Triggers.Type>?) {

            val unloadTrigger: Triggers.Unload? = trigger as? Triggers.Unload
            if (unloadTrigger == null) {
                DLog.warnf("Cast error: Trigger cannot be cast to Unload")
                return
            }

            // Teardown runs only when something is loaded and the Unload carries different
            // content; an Unload carrying the same content, as start() and load() post, keeps the
            // presentation for reuse by the Load that follows.
            if (currentContent != null && currentContent != unloadTrigger.newContent) {
                // Stop is reported here only when switching to other content; unload() and
                // destroy() post an Unload with null content and report Stop themselves on the
                // calling thread.
                if (unloadTrigger.newContent != null) {
                    reportInteractionStop()
                }
                // Both error fields are cleared, so error and contentError read null again after
                // any real unload.
                currentPlayerError = null
                currentContentError = null

                // videoPlayer is replaced with an UninitializedVideoPlayer, so
                // checkVideoPlayerInitialized fails until the next presentation is attached.
                cachedVideoPresentation = null
                videoPresentation = null
                videoPlayer = UninitializedVideoPlayer()
                // Destroys the cached presentation for this specification, passing true unless the
                // player is being destroyed. The non-null assertion relies on LoadingState setting
                // videoSpecification before currentContent.
                presentationCache.destroyPresentationAsync(
                    videoSpecification!!, !unloadTrigger.isDestroyed
                )
                // Marks the old listener so that an onPrepared still in flight for this
                // presentation only reports Ready and does not attach a player.
                videoPresentationEventListener?.onPresentationDestroyTriggered()
                currentContent = null
                videoSpecification = null
                videoOptions = null
                storagePath = null

                // Per-content state goes back to its starting values: no ad plan, default
                // rendering settings, rendering not yet applied, no ad break played, seek position
                // 0.
                currentAdPlan = EmptyAdPlan.INSTANCE
                videoRenderingSettings = VideoRenderingSettings()
                videoRenderingSettingsSetOnPresentation.set(false)
                isAdBreakPlayed.set(false)
                seekPosition.set(0)

                // Each feature is told to terminate with the same isDestroyed flag, in the same
                // order the features receive onPrepared.
                streamFeature.onTerminate(unloadTrigger.isDestroyed)
                volumeFeature.onTerminate(unloadTrigger.isDestroyed)
                videoPreviewAssetFeature.onTerminate(unloadTrigger.isDestroyed)
                debugDialogFeature.onTerminate(unloadTrigger.isDestroyed)
                playlistFeature.onTerminate(unloadTrigger.isDestroyed)

                isPlaying.set(false)
            } else if (unloadTrigger.isDestroyed) {
                reportPlaybackExit()
            }

            // UNLOADING registers only IDLE and DESTROY, so this synchronous trigger always leaves
            // the state before enter returns.
            if (unloadTrigger.isDestroyed) {
                doTrigger(Triggers().Destroy())
            } else {
                doTrigger(Triggers().Idle())
            }
        }
    }

    // Final state, with no transitions registered; entering it clears the player's listeners and
    // releases the thread waiting in destroy().
    inner class DestroyedState(player: PlayerImpl) : PlayerFeatureState(player, PlayerFeatureState.Type.DESTROYED) {
        override fun enter(trigger: Trigger<Triggers.Type>?) {

            if (trigger !is Triggers.Destroy) {
                DLog.warnf("Cast error: Trigger cannot be cast to Destroy")
                return
            }

            // Drop all further calls to player
            DLog.logf("Rothko player entered Destroyed state. Dropping all further calls to the player")
            // Clears isPlaying and unregisters the connectivity listener that init registered.
            isPlaying.set(false)
            networkConnectionManager.unregisterListener(connectivityChangeListener)
            // Each listener set is cleared under its own monitor, the same lock that on, once, off
            // and onPlayerEvent take on that set.
            eventListenerSetSet.stream().forEach { listenerSet ->
                synchronized(listenerSet) { listenerSet.clear() }
            }
            // Releases the thread blocked in destroy(); the latch starts at one, so this single
            // countdown is enough.
            destroyedLatch.countDown()
        }
    }

    // Entered through the Error trigger fired by handleMediaError; UNLOAD is the only transition
    // registered out of it.
    inner class ErrorState(player: PlayerImpl) : PlayerFeatureState(player, PlayerFeatureState.Type.ERROR) {
        override fun enter(trigger: Trigger<Triggers.Type>?) {
            isPlaying.set(false)
        }
    }

    // Count of one; destroy() waits on it and only DestroyedState counts it down.
    private val destroyedLatch = CountDownLatch(1)
    // True from the first PlayingState start after a load until UnloadingState resets it;
    // reportInteractionStop also reads it to decide whether Stop is reported.
    private val videoRenderingSettingsSetOnPresentation = AtomicBoolean(false)
    // Set by destroy() on the caller's thread and read by onTerminated to decide whether to report
    // playback exit.
    private var isPlayerDestroyed = false
    private var currentTimeline: Timeline = TimelineImpl()
    // Content the state machine has loaded, or null when nothing is loaded; load() compares
    // against it on the caller's thread.
    internal open var currentContent: ContentConfig? = null
    // Written at each ad break start from adBreak.isPlayed and reset on unload.
    private val isAdBreakPlayed = AtomicBoolean(false)
    // Open is reported at most once per player instance; nothing resets this flag.
    private val playbackOpenSent = AtomicBoolean(false)
    // Like playbackOpenSent, this flag is never reset, so exit is reported at most once per
    // instance.
    private var playbackExitReported = false
    // Last position received in the main-content branch of initializeTimeData; the timeline index
    // lookup adds mainContentOffsetMs to it.
    private var currentPosition = 0L
    // Offset subtracted from raw positions before they are reported, taken from the ad metadata of
    // the timeline item before the current one; setCurrentTimeline resets it to 0.
    private var mainContentOffsetMs = 0L
    // Whether the last applied trigger asked to play or to pause; SeekingState uses it to choose
    // where to return.
    private val isPlaying = AtomicBoolean(false)
    // Clamped target of the last seek; getCurrentTimelineItemIndex uses it once when seekOverride
    // is set.
    private val seekPosition = AtomicLong(0)

    var externalPlaybackState: ClientPlaybackState = ClientPlaybackState.Uninitialized
    // Assigned only in setPresentationAndAttachListeners and replaced by an
    // UninitializedVideoPlayer on unload; checkVideoPlayerInitialized covers both the unassigned
    // and the placeholder case.
    private lateinit var videoPlayer: VideoPlayer
    private var videoSpecification: VideoSpecification? = null
    private var videoOptions: VideoOptions? = null
    private var storagePath: File? = null
    private var cachedVideoPresentation: CachedVideoPresentation? = null
    private var videoPresentation: VideoPresentation? = null
    private var videoPresentationEventListener: PlayerVideoPresentationEventListener? = null
    // Current plan listener; PlaybackAdPlanUpdateListener compares itself against this field by
    // reference and drops callbacks once a newer listener replaces it.
    private var adPlanUpdateListener: AdPlanUpdateListener? = null
    private var currentAdPlan: AdPlan = EmptyAdPlan.INSTANCE
    private var currentAdClip: AdClip? = null

    // Lock for the timeline item range check and offset update in initializeTimeData. The nesting
    // order is always this, then updateCurrentTimelineItemIndex, then
    // mainContentOffsetMsUpdateMutex, in both initializeTimeData and onSeekStart.
    private val checkingTimeDataMutex = Object()
    private val mainContentOffsetMsUpdateMutex = Object()

    // Event Listeners
    private val playbackStateChangeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.PlaybackStateChange>>()
    private val playbackStateChangeOneTimeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.PlaybackStateChange>>()
    private val playbackContentStateChangeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.ContentStateChange>>()
    private val playbackContentStateChangeOneTimeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.ContentStateChange>>()
    private val playbackTimeDateChangeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.TimeDataChange>>()
    private val playbackTimeDateChangeOneTimeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.TimeDataChange>>()
    private val playerErrorEventListenerSet = mutableSetOf<EventListener<PlayerEvent.PlayerError>>()
    private val playerErrorOneTimeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.PlayerError>>()
    private val contentErrorEventListenerSet = mutableSetOf<EventListener<PlayerEvent.ContentError>>()
    private val contentErrorOneTimeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.ContentError>>()
    private val playbackTimelineChangeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.TimelineChange>>()
    private val playbackTimelineChangeOneTimeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.TimelineChange>>()
    private val playbackTimelineEndedEventListenerSet = mutableSetOf<EventListener<PlayerEvent.TimelineEnded>>()
    private val playbackTimelineEndedOneTimeEventListenerSet = mutableSetOf<EventListener<PlayerEvent.TimelineEnded>>()
    // All fourteen listener sets, gathered so DestroyedState can clear them in one pass.
    private val eventListenerSetSet = listOf(
        playbackStateChangeEventListenerSet,
        playbackStateChangeOneTimeEventListenerSet,
        playbackContentStateChangeEventListenerSet,
        playbackContentStateChangeOneTimeEventListenerSet,
        playbackTimeDateChangeEventListenerSet,
        playbackTimeDateChangeOneTimeEventListenerSet,
        playerErrorEventListenerSet,
        playerErrorOneTimeEventListenerSet,
        contentErrorEventListenerSet,
        contentErrorOneTimeEventListenerSet,
        playbackTimelineChangeEventListenerSet,
        playbackTimelineChangeOneTimeEventListenerSet,
        playbackTimelineEndedEventListenerSet,
        playbackTimelineEndedOneTimeEventListenerSet
    )

    override val error: PlaybackError? get() {
        return currentPlayerError
    }
    private var currentPlayerError: PlaybackError? = null

    override val contentError: PlaybackError? get() {
        return currentContentError
    }
    private var currentContentError: PlaybackError? = null

    override val contentState: ContentState get() {
        return currentContentState
    }
    // Starts as Unloaded; onPlayerEvent is the only writer.
    private var currentContentState: ContentState = ContentState.Unloaded

    override val playbackState: PlaybackState get() {
        return currentPlaybackState
    }
    // Starts as Paused, so a first Playing event always counts as a change.
    private var currentPlaybackState: PlaybackState = PlaybackState.Paused

    override val currentTime: TimeData get() {
        return currentTimeData
    }
    // Built with currentPosition, which its earlier declaration has already set to 0.
    private var currentTimeData: TimeData = TimeDataImpl(currentPosition = currentPosition)

    override val timeline: Timeline get() {
        return currentTimeline
    }

    // The setter passes the requested rate to the player's playback experience controller and
    // stores it, unless adjustment is unsupported.
    override var playbackRate: Float = 1.0f
        set(speed: Float) {
            SDKPlayerLogger.log("setPlaybackRate(%s)", speed)
            // When unsupported, both the player and the stored rate stay unchanged.
            if(!isPlaybackRateAdjustmentSupported) {
                DLog.logf("Playback rate adjustment is not supported on the player")
                return
            }

            // Clamp the requested rate to the supported range
            val checkedSpeed = Math.max(PLAYBACK_RATE_MIN, Math.min(speed, PLAYBACK_RATE_MAX))
            videoPlayer.getPlaybackExperienceController()?.setPlaybackSpeed(checkedSpeed)
            // The stored value is the clamped one, so reading playbackRate after setting 3.0 gives
            // 2.0.
            field = checkedSpeed
        }

    // True only when a real player is attached, the content is known and not live (null content
    // yields false), and the controller exists and reports support.
    override val isPlaybackRateAdjustmentSupported: Boolean get() {
        return checkVideoPlayerInitialized(false) && currentContent?.videoType?.isLive == false &&
                videoPlayer.getPlaybackExperienceController()?.isPlaybackSpeedAdjustmentSupported == true
    }

    override val isVideoTrackRecreationSupported: Boolean get() {
        return checkVideoPlayerInitialized(false) && currentContent?.videoType?.isLive == false &&
                videoPlayer.getPlaybackExperienceController()?.isVideoTrackRecreationSupported == true
    }

    private var innerRenderingConfig: RenderingConfig =
        RenderingConfigData(SurfaceHandlingMode.AUDIO_ONLY)
    // The getter returns the last applied config. The setter only posts work to the executor, so
    // reading renderingConfig just after setting it can still return the previous value.
    override var renderingConfig: RenderingConfig
        get() {
        return innerRenderingConfig
    }
    set(renderingConfig: RenderingConfig) {
        SDKPlayerLogger.log("setRenderingConfig(%s)", renderingConfig)
        executor.execute {
            // Applied only in PLAYING, PAUSED or IDLE; in other states the request is handed to
            // Throwables2.propagateIfWeakMode with the state in the message, and nothing is
            // applied.
            val playerState = currentState.type
            if (playerState == PlayerFeatureState.Type.PLAYING ||
                playerState == PlayerFeatureState.Type.PAUSED ||
                playerState == PlayerFeatureState.Type.IDLE) {
                updateRenderingConfig(renderingConfig)
                // In IDLE no player is attached, so only the stored settings change and the next
                // load or play uses them.
                if (checkVideoPlayerInitialized(false)) {
                    videoPlayer.getPlaybackExperienceController()
                        ?.changeOutputDisplay(videoRenderingSettings)
                }
                // The stream feature moves the presentation to the new parent view with the
                // rebuilt settings.
                videoPresentation?.let {
                    streamFeature.changeParentView(it, videoRenderingSettings)
                }
            } else {
                Throwables2.propagateIfWeakMode(
                    "SDK.Player.setRenderingConfig",
                    String.format(
                        "Unable to process SDK.Player.setRenderingConfig(%s) since the player is in state: %s, " +
                                "that does not support this operation.",
                        renderingConfig, playerState
                    )
                )
            }
        }
    }

    private var videoRenderingSettings = VideoRenderingSettings()
    // Rebuilds videoRenderingSettings from the surface handling mode. innerRenderingConfig is
    // assigned first, so a config that fails a check below is still what the getter returns.
    private fun updateRenderingConfig(renderingConfig: RenderingConfig) {
        innerRenderingConfig = renderingConfig
        videoRenderingSettings = when (renderingConfig.surfaceHandlingMode) {
            SurfaceHandlingMode.CREATE -> {
                // CREATE needs a parent view; Guava's checkNotNull throws NullPointerException
                // with this message when it is missing.
                val parentView: ViewGroup = Preconditions.checkNotNull(
                    renderingConfig.parentView,
                    "RenderingConfig must have a nonnull parentView in CREATE mode"
                )
                VideoRenderingSettings(
                    parentView,
                    renderingConfig.systemUiFlags,
                    false,
                    renderingConfig.enableVideoTrackRecreation
                )
            }

            // ATTACH needs both a parent view and a playback surface, and fails on whichever is
            // checked first and missing.
            SurfaceHandlingMode.ATTACH -> {
                val parentView: ViewGroup = Preconditions.checkNotNull(
                    renderingConfig.parentView,
                    "RenderingConfig must have a nonnull parentView in ATTACH mode"
                )
                val playbackSurface: Surface = Preconditions.checkNotNull(
                    renderingConfig.playbackSurface,
                    "RenderingConfig must have a nonnull playbackSurface in ATTACH mode"
                )
                VideoRenderingSettings(parentView, playbackSurface)
            }
            // AUDIO_ONLY carries only the video track recreation flag.
            SurfaceHandlingMode.AUDIO_ONLY -> {
                VideoRenderingSettings(renderingConfig.enableVideoTrackRecreation)
            }
        }
        SDKPlayerLogger.log(
            "updateRenderingConfig(%s) generated videoRenderingSettings(%s)",
            renderingConfig, videoRenderingSettings
        )
    }

    // The feature fields are assigned in init from the constructor parameters; adPlaybackFeature
    // is always the inner implementation.
    final override val volumeFeature: VolumeFeatureImpl

    final override val streamFeature: StreamFeatureImpl

    final override val videoPreviewAssetFeature: VideoPreviewAssetFeatureImpl

    final override val playlistFeature: PlaylistFeatureImpl

    final override val adPlaybackFeature: AdPlaybackFeatureImpl

    // Queues an unload and a load without a following play, so only a background prepare starts.
    // Live content and content equal to the loaded one are ignored on the caller's thread.
    override fun load(content: ContentConfig) {
        SDKPlayerLogger.log("load(%s)", content)

        // Ignore load() for live content
        if (content.videoType.isLive) {
            DLog.warnf("Ignoring load call for live content.")
            return
        } else if (content == currentContent) {
            DLog.warnf("Ignoring load call for same content.")
            return
        }
        // Posting Unload with the new content first lets UnloadingState keep a presentation for
        // equal content; the single-thread executor keeps the two triggers in order.
        doTriggerAsync(Triggers().Unload(content, false))
        // Uses the stored rendering config rather than a new one.
        doTriggerAsync(Triggers().Load(content, innerRenderingConfig))
    }

    // Queues Unload, Load and Play in that order; the Play runs only after LoadingState has
    // attached the presentation, because the executor runs one trigger at a time.
    override fun start(content: ContentConfig, renderingConfig: RenderingConfig) {
        SDKPlayerLogger.log("start(%s, %s)", content, renderingConfig)
        doTriggerAsync(Triggers().Unload(content, false))
        doTriggerAsync(Triggers().Load(content, renderingConfig, true))
        doTriggerAsync(Triggers().Play())
    }

    // No Play is queued: the caller receives the cached presentation, or the prepare failure,
    // through the callback from LoadingState.
    override fun start(content: ContentConfig, callback: CachedPresentationCallback) {
        SDKPlayerLogger.log("start(%s, callback)", content)
        doTriggerAsync(Triggers().Unload(content, false))
        doTriggerAsync(Triggers().Load(content, renderingConfig, true, callback))
    }

    // Stop is reported at once on the caller's thread, and only if playback had started since the
    // last load; the Unload with null content then tears down and returns to IDLE.
    override fun unload() {
        SDKPlayerLogger.log("unload()")
        reportInteractionStop()
        doTriggerAsync(Triggers().Unload(null, false))
    }

    override fun play() {
        SDKPlayerLogger.log("play()")
        reportInteractionPlay()
        doTriggerAsync(Triggers().Play(false))
    }

    override fun pause() {
        SDKPlayerLogger.log("pause()")
        reportEvent(AloysiusInteractionReporter.Type.Pause)
        doTriggerAsync(Triggers().Pause(false))
    }

    // The direction is judged against the last reported position. For example, at 10_000 a
    // seek(5_000) reports SeekBackward, a seek(10_000) reports nothing, and the raw position is
    // clamped later by SeekingState.
    override fun seek(position: Long) {
        SDKPlayerLogger.log("seek(%s)", position)

        val currentPosition = currentTimeData.currentPosition
        if (position > currentPosition) {
            reportEvent(AloysiusInteractionReporter.Type.SeekForward)
        } else if (position < currentPosition) {
            reportEvent(AloysiusInteractionReporter.Type.SeekBackward)
        }

        doTriggerAsync(Triggers().Seek(position))
    }

    // Dispatches on the event class; classes not listed are ignored. Adding the same callback
    // twice has no effect because the sets deduplicate. The casts are unchecked, and the class
    // comparison is what ties each callback to its set.
    override fun <E : PlayerEvent> on(event: Class<E>, callback: EventListener<E>) {
        if (event == PlayerEvent.PlaybackStateChange::class.java) {
            synchronized(playbackStateChangeEventListenerSet) { playbackStateChangeEventListenerSet.add(callback as EventListener<PlayerEvent.PlaybackStateChange>) }
        } else if (event == PlayerEvent.ContentStateChange::class.java) {
            synchronized(playbackContentStateChangeEventListenerSet) { playbackContentStateChangeEventListenerSet.add(callback as EventListener<PlayerEvent.ContentStateChange>) }
        } else if (event == PlayerEvent.TimeDataChange::class.java) {
            synchronized(playbackTimeDateChangeEventListenerSet) { playbackTimeDateChangeEventListenerSet.add(callback as EventListener<PlayerEvent.TimeDataChange>) }
        } else if (event == PlayerEvent.PlayerError::class.java) {
            synchronized(playerErrorEventListenerSet) { playerErrorEventListenerSet.add(callback as EventListener<PlayerEvent.PlayerError>) }
        } else if (event == PlayerEvent.ContentError::class.java) {
            synchronized(contentErrorEventListenerSet) { contentErrorEventListenerSet.add(callback as EventListener<PlayerEvent.ContentError>) }
        } else if (event == PlayerEvent.TimelineChange::class.java) {
            synchronized(playbackTimelineChangeEventListenerSet) { playbackTimelineChangeEventListenerSet.add(callback as EventListener<PlayerEvent.TimelineChange>) }
        } else if (event == PlayerEvent.TimelineEnded::class.java) {
            synchronized(playbackTimelineEndedEventListenerSet) { playbackTimelineEndedEventListenerSet.add(callback as EventListener<PlayerEvent.TimelineEnded>) }
        }
    }

    // A callback added here is delivered the next event of its type and is then removed by
    // onPlayerEvent.
    override fun <E : PlayerEvent> once(event: Class<E>, callback: EventListener<E>) {
        if (event == PlayerEvent.PlaybackStateChange::class.java) {
            synchronized(playbackStateChangeOneTimeEventListenerSet) { playbackStateChangeOneTimeEventListenerSet.add(callback as EventListener<PlayerEvent.PlaybackStateChange>) }
        } else if (event == PlayerEvent.ContentStateChange::class.java) {
            synchronized(playbackContentStateChangeOneTimeEventListenerSet) { playbackContentStateChangeOneTimeEventListenerSet.add(callback as EventListener<PlayerEvent.ContentStateChange>) }
        } else if (event == PlayerEvent.TimeDataChange::class.java) {
            synchronized(playbackTimeDateChangeOneTimeEventListenerSet) { playbackTimeDateChangeOneTimeEventListenerSet.add(callback as EventListener<PlayerEvent.TimeDataChange>) }
        } else if (event == PlayerEvent.PlayerError::class.java) {
            synchronized(playerErrorOneTimeEventListenerSet) { playerErrorOneTimeEventListenerSet.add(callback as EventListener<PlayerEvent.PlayerError>) }
        } else if (event == PlayerEvent.ContentError::class.java) {
            synchronized(contentErrorOneTimeEventListenerSet) { contentErrorOneTimeEventListenerSet.add(callback as EventListener<PlayerEvent.ContentError>) }
        } else if (event == PlayerEvent.TimelineChange::class.java) {
            synchronized(playbackTimelineChangeOneTimeEventListenerSet) { playbackTimelineChangeOneTimeEventListenerSet.add(callback as EventListener<PlayerEvent.TimelineChange>) }
        } else if (event == PlayerEvent.TimelineEnded::class.java) {
            synchronized(playbackTimelineEndedOneTimeEventListenerSet) { playbackTimelineEndedOneTimeEventListenerSet.add(callback as EventListener<PlayerEvent.TimelineEnded>) }
        }
    }

    // Removes the callback from both the persistent and the one-time set of the matching type.
    override fun <E : PlayerEvent> off(event: Class<E>, callback: EventListener<E>) {
        if (event == PlayerEvent.PlaybackStateChange::class.java) {
            synchronized(playbackStateChangeEventListenerSet) { playbackStateChangeEventListenerSet.remove(callback as EventListener<PlayerEvent.PlaybackStateChange>) }
            synchronized(playbackStateChangeOneTimeEventListenerSet) { playbackStateChangeOneTimeEventListenerSet.remove(callback as EventListener<PlayerEvent.PlaybackStateChange>) }
        } else if (event == PlayerEvent.ContentStateChange::class.java) {
            synchronized(playbackContentStateChangeEventListenerSet) { playbackContentStateChangeEventListenerSet.remove(callback as EventListener<PlayerEvent.ContentStateChange>) }
            synchronized(playbackContentStateChangeOneTimeEventListenerSet) { playbackContentStateChangeOneTimeEventListenerSet.remove(callback as EventListener<PlayerEvent.ContentStateChange>) }
        } else if (event == PlayerEvent.TimeDataChange::class.java) {
            synchronized(playbackTimeDateChangeEventListenerSet) { playbackTimeDateChangeEventListenerSet.remove(callback as EventListener<PlayerEvent.TimeDataChange>) }
            synchronized(playbackTimeDateChangeOneTimeEventListenerSet) { playbackTimeDateChangeOneTimeEventListenerSet.remove(callback as EventListener<PlayerEvent.TimeDataChange>) }
        } else if (event == PlayerEvent.PlayerError::class.java) {
            synchronized(playerErrorEventListenerSet) { playerErrorEventListenerSet.remove(callback as EventListener<PlayerEvent.PlayerError>) }
            synchronized(playerErrorOneTimeEventListenerSet) { playerErrorOneTimeEventListenerSet.remove(callback as EventListener<PlayerEvent.PlayerError>) }
        } else if (event == PlayerEvent.ContentError::class.java) {
            synchronized(contentErrorEventListenerSet) { contentErrorEventListenerSet.remove(callback as EventListener<PlayerEvent.ContentError>) }
            synchronized(contentErrorOneTimeEventListenerSet) { contentErrorOneTimeEventListenerSet.remove(callback as EventListener<PlayerEvent.ContentError>) }
        } else if (event == PlayerEvent.TimelineChange::class.java) {
            synchronized(playbackTimelineChangeEventListenerSet) { playbackTimelineChangeEventListenerSet.remove(callback as EventListener<PlayerEvent.TimelineChange>) }
            synchronized(playbackTimelineChangeOneTimeEventListenerSet) { playbackTimelineChangeOneTimeEventListenerSet.remove(callback as EventListener<PlayerEvent.TimelineChange>) }
        } else if (event == PlayerEvent.TimelineEnded::class.java) {
            synchronized(playbackTimelineEndedEventListenerSet) { playbackTimelineEndedEventListenerSet.remove(callback as EventListener<PlayerEvent.TimelineEnded>) }
            synchronized(playbackTimelineEndedOneTimeEventListenerSet) { playbackTimelineEndedOneTimeEventListenerSet.remove(callback as EventListener<PlayerEvent.TimelineEnded>) }
        }
    }

    // Blocks until DestroyedState has run. It must be called off the executor's own thread, since
    // the posted Unload needs that single thread to reach the latch countdown.
    override fun destroy() {
        SDKPlayerLogger.log("destroy()")
        isPlayerDestroyed = true
        reportInteractionStop()
        doTriggerAsync(Triggers().Unload(null, true))
        destroyedLatch.await()
    }

    // Locking on the executor makes the shutdown check and the submit one step for concurrent
    // callers; a trigger posted after shutdown is dropped without notice.
    fun doTriggerAsync(trigger: Trigger<Triggers.Type>) {
        synchronized(executor) {
            if (!executor.isShutdown) {
                executor.execute { doTrigger(trigger) }
            }
        }
    }

    // Delivers an event to its listener sets. For content state, playback state and time data, the
    // cached value is compared first, and an event that changes nothing is dropped before any
    // listener sees it.
    fun <E : PlayerEvent> onPlayerEvent(
        playerEvent: E,
        playbackEventListenerSet:  MutableSet<EventListener<E>>,
        playbackEventOneTimeListenerSet:  MutableSet<EventListener<E>>) {
        when (playerEvent.javaClass) {
            PlayerEvent.ContentStateChange::class.java -> {
                val contentStateChangeEvent = playerEvent as PlayerEvent.ContentStateChange
                if (currentContentState == contentStateChangeEvent.contentState) {
                    DLog.logf(
                        "Ignoring ContentStateChangeEvent %s, there is no change in the current state",
                        currentContentState
                    )
                    return
                }
                // The cached state is updated before listeners run, so a listener reading
                // contentState sees the new value.
                currentContentState = contentStateChangeEvent.contentState
            }
            PlayerEvent.PlaybackStateChange::class.java -> {
                val playbackStateChangeEvent = playerEvent as PlayerEvent.PlaybackStateChange
                if (currentPlaybackState == playbackStateChangeEvent.playbackState) {
                    DLog.logf(
                        "Ignoring PlaybackStateChangeEvent %s, there is no change in the current state",
                        currentPlaybackState
                    )
                    return
                }
                currentPlaybackState = playbackStateChangeEvent.playbackState
            }
            PlayerEvent.TimeDataChange::class.java -> {
                val timeDataChangeEvent = playerEvent as PlayerEvent.TimeDataChange
                // Only the position and the timeline item index are compared. For example, a
                // TimeDataChange at 42_000 on item 1 while the stored data is also 42_000 on item
                // 1 is dropped, even if its playable range differs.
                if (timeDataChangeEvent.timeData.currentPosition == currentTimeData.currentPosition &&
                    timeDataChangeEvent.timeData.currentTimelineItemIndex == currentTimeData.currentTimelineItemIndex) {
                    DLog.logf(
                        "Ignoring TimeDataChange, there is no change in the PlayerPosition: %s and TimelineItemIndex: %s",
                        currentTimeData.currentPosition, currentTimeData.currentTimelineItemIndex
                    )
                    return
                }
                currentTimeData = timeDataChangeEvent.timeData
            }

        }
        // Listeners run over a copy while the set's monitor is held; monitors are reentrant, so a
        // listener can call on or off for this set from inside the callback.
        synchronized(playbackEventListenerSet) {
            for (callback in playbackEventListenerSet.toList()) {
                callback.on(playerEvent)
            }
        }
        // Only the callbacks in the copy are removed afterwards, so a once() registered during
        // delivery stays for the next event.
        synchronized(playbackEventOneTimeListenerSet) {
            val oneTimeCallbacks = playbackEventOneTimeListenerSet.toList()
            for (callback in oneTimeCallbacks) {
                callback.on(playerEvent)
            }
            playbackEventOneTimeListenerSet.removeAll(oneTimeCallbacks)
        }
    }

    // Non-fatal codes are only logged. A fatal code reports content state Error, stores and
    // announces the error by its type, then fires the Error trigger synchronously on the current
    // thread.
    fun handleMediaError(code: MediaErrorCode?) {
        if (PlaybackErrorImpl.isErrorCodeFatal(code)) {

            onPlayerEvent(
                playerEvent = PlayerEvent.ContentStateChange(ContentState.Error),
                playbackEventListenerSet = playbackContentStateChangeEventListenerSet,
                playbackEventOneTimeListenerSet = playbackContentStateChangeOneTimeEventListenerSet
            )

            // The error is built from the code and the config's context; its errorType decides
            // which field and which listener sets receive it.
            val error = PlaybackErrorImpl(code, config.context)
            when (error.errorType) {
                ErrorType.PlayerError -> {
                    currentPlayerError = error
                    onPlayerEvent(
                        playerEvent = PlayerEvent.PlayerError(currentPlayerError!!),
                        playbackEventListenerSet = playerErrorEventListenerSet,
                        playbackEventOneTimeListenerSet = playerErrorOneTimeEventListenerSet
                    )
                }
                ErrorType.ContentError -> {
                    currentContentError = error
                    onPlayerEvent(
                        playerEvent = PlayerEvent.ContentError(currentContentError!!),
                        playbackEventListenerSet = contentErrorEventListenerSet,
                        playbackEventOneTimeListenerSet = contentErrorOneTimeEventListenerSet
                    )
                }
                else -> {
                    SDKPlayerLogger.warn(
                        "handleMediaError unknown errorType(%s)",
                        error.errorType
                    )
                }
            }
            DLog.errorf("Encountered a fatal error: %s of type: %s", error, error.errorType.name)
            // From LOADING, PLAYING or PAUSED this moves to ERROR, and only an Unload leaves
            // ERROR.
            doTrigger(Triggers().Error())
        } else {
            DLog.logf("Encountered a non-fatal error: %s, dropping the error.", code?.getName())
        }
    }

    // Play is reported every time; for the SDK player the first call on this instance also reports
    // Open.
    fun reportInteractionPlay() {
        reportEvent(AloysiusInteractionReporter.Type.Play)

        if (isSDKPlayer && !playbackOpenSent.getAndSet(true)) {
            aloysiusInteractionReporter.reportOpen()
            DLog.logf("Logged Aloysius Sdk Playback event of type Open")
        }
    }

    // Stop is reported only once the rendering settings have been applied to a presentation, that
    // is after a play since the last load.
    fun reportInteractionStop() {
        if (videoRenderingSettingsSetOnPresentation.get()) {
            reportEvent(AloysiusInteractionReporter.Type.Stop)
        }
    }

    fun reportEvent(type: AloysiusInteractionReporter.Type) {
        aloysiusInteractionReporter.reportEvent(
            type, AloysiusInteractionReporter.Source.PlayerSDK
        )
        DLog.logf("Logged Aloysius Sdk Interaction of type " + type)
    }

    // Captured from the controller in onPrepared and null before that.
    private var aloysiusPlaybackReporter: AloysiusPlaybackReporter? = null
    // The flag is set even when no reporter has been captured, so no later call can report exit
    // again.
    fun reportPlaybackExit() {
        if (isSDKPlayer && !playbackExitReported) {
            aloysiusPlaybackReporter?.reportPlaybackExit(null)
            DLog.logf("Logged Aloysius Sdk Playback event of type Exit")
            playbackExitReported = true
        }
    }

    // Builds and reports the client-facing TimeData from a raw player position. Outside an ad clip
    // it keeps the position, updates mainContentOffsetMs when the position leaves the current item
    // and reports position minus offset. Inside an ad clip it reports the position relative to the
    // ad item's start. Nothing is reported while no content is loaded.
    private fun initializeTimeData(currentPosition: Long = 0L, useComputedIndex: Boolean = false) {
        if (currentContent != null) {
            if (currentAdClip == null) {
                // playbackPosition received from TimeDataEventListener is relative to main content
                this.currentPosition = currentPosition
                var newMainContentOffsetMs: Long? = null

                // The range check and the offset update happen under checkingTimeDataMutex so
                // onSeekStart cannot interleave with them.
                synchronized(checkingTimeDataMutex) {
                    val timelineItemIndex = getCurrentTimelineItemIndex()
                    // Guards the list access; an index at or past the item count skips the range
                    // check.
                    if (timelineItemIndex.toInt() < currentTimeline.items.size) {
                        val currentTimelineItem = currentTimeline.items[timelineItemIndex.toInt()] as TimelineItemData
                        // A missing absolute start becomes Long.MAX_VALUE and a missing end
                        // Long.MIN_VALUE, so an item without bounds always counts as left and
                        // forces a new lookup.
                        val currentBeginAbsoluteTime = currentTimelineItem.absoluteStartTime ?: Long.MAX_VALUE
                        val currentEndAbsoluteTime = currentTimelineItem.absoluteEndTime ?: Long.MIN_VALUE

                        // Leaving the item marks the cached index dirty and looks up the feature
                        // item that holds the position.
                        if (this.currentPosition < currentBeginAbsoluteTime || this.currentPosition > currentEndAbsoluteTime) {
                            updateCurrentTimelineItemIndex.set(true)
                            val mainContentTimelineIndex = getTimelineItemIndex(ContentType.FEATURE, currentPosition)

                            // The offset comes from the ad metadata of the item before the feature
                            // item. With items [ad offsetInMs 30_000, feature 30_000..1_830_000],
                            // a seek to 45_000 finds item 1, takes 30_000 from item 0 and reports
                            // 15_000. Without useComputedIndex the item before the recomputed
                            // cached index is used instead.
                            newMainContentOffsetMs = if(useComputedIndex) {
                                ((currentTimeline.items.getOrNull(mainContentTimelineIndex.toInt() - 1)
                                    ?.contentInfo?.metadata as? AdMetadataData)?.offsetInMs)
                            } else {
                                ((currentTimeline.items.getOrNull(getCurrentTimelineItemIndex().toInt() - 1)
                                    ?.contentInfo?.metadata as? AdMetadataData)?.offsetInMs)
                            }
                        }
                    }
                    // When the item before has no ad metadata, the offset keeps its previous
                    // value.
                    newMainContentOffsetMs?.let { mainContentOffsetMs = it }
                }
                val unit = currentContent!!.videoType.timeUnit
                // The reported position is the raw value minus the current offset, read under the
                // offset lock.
                val position = synchronized(mainContentOffsetMsUpdateMutex) { currentPosition - mainContentOffsetMs }
                onPlayerEvent(
                    playerEvent = PlayerEvent.TimeDataChange(TimeDataImpl(unit, position, getPlayableRange(), getCurrentTimelineItemIndex())),
                    playbackEventListenerSet = playbackTimeDateChangeEventListenerSet,
                    playbackEventOneTimeListenerSet = playbackTimeDateChangeOneTimeEventListenerSet
                )
            } else {
                // playbackPosition received from TimeDataEventListener is relative to ad
                if(getCurrentTimelineItemIndex().toInt() >= currentTimeline.items.size){
                    return
                }
                val unit = currentContent!!.videoType.timeUnit
                val currentTimelineItem = currentTimeline.items[getCurrentTimelineItemIndex().toInt()] as TimelineItemData
                // Relative to the ad item's absolute start and floored at 0: with a start of
                // 120_000, a raw 125_500 gives 5_500 and a raw 119_000 gives 0.
                val position = maxOf( currentPosition - (currentTimelineItem.absoluteStartTime ?: 0L), 0L)

                onPlayerEvent(
                    playerEvent = PlayerEvent.TimeDataChange(TimeDataImpl(unit, position, getPlayableRange(), getCurrentTimelineItemIndex())),
                    playbackEventListenerSet = playbackTimeDateChangeEventListenerSet,
                    playbackEventOneTimeListenerSet = playbackTimeDateChangeOneTimeEventListenerSet
                )
            }
        }
    }

    // Dirty flag for the cached timeline item index and also the lock that guards it;
    // setCurrentTimeline, onBeginAdClip and initializeTimeData set it.
    private val updateCurrentTimelineItemIndex = AtomicBoolean(false)
    // -1 means no index has been cached yet.
    private var currentTimelineItemIndex = -1L
    // Recomputes the index only when the dirty flag is set, consuming it. During an ad clip it
    // finds the ad item by ad id. Otherwise it finds the feature item at the seek position when
    // seekOverride is set (consumed once), else at currentPosition plus mainContentOffsetMs. With
    // no cached value and a clean flag, it takes the index from the stored time data.
    private fun getCurrentTimelineItemIndex(): Long {
        synchronized(updateCurrentTimelineItemIndex) {
            if (updateCurrentTimelineItemIndex.getAndSet(false)) {
                currentTimelineItemIndex =
                    currentAdClip?.let { getTimelineItemIndex(ContentType.ADVERTISEMENT, 0L, it.adId) }
                        ?: synchronized(mainContentOffsetMsUpdateMutex) {
                            getTimelineItemIndex(ContentType.FEATURE,
                                if(seekOverride.getAndSet(false)) {
                                    seekPosition.get()
                                } else {
                                    currentPosition + mainContentOffsetMs
                                }
                            )
                        }
            } else if (currentTimelineItemIndex == -1L) {
                currentTimelineItemIndex = currentTimeData.currentTimelineItemIndex
            }
            return currentTimelineItemIndex
        }
    }

    // Set only by onSeekStart so the next index lookup uses seekPosition instead of the tracked
    // position.
    private val seekOverride = AtomicBoolean(false)
    // Linear scan returning the first matching item. A feature item matches when the position is
    // in its half-open range, using absolute times first, then relative times, then open bounds;
    // with ranges [0, 600_000) and [600_000, ...), position 600_000 selects the second. Other
    // items match by titleId ignoring case, and a null titleId never matches. With no match the
    // stored time data's index is returned.
    fun getTimelineItemIndex(
            contentType: ContentType,
            position: Long,
            titleId: String? = null
    ): Long {
        for (index in currentTimeline.items.indices) {
            val contentInfo = currentTimeline.items[index].contentInfo
            if (contentInfo.contentType == contentType) {
                if (contentType == ContentType.FEATURE) {
                    val timelineItem = currentTimeline.items[index] as? TimelineItemData
                    val timelineBeginPositionMs =  timelineItem?.absoluteStartTime
                            ?: currentTimeline.items[index].startTime ?: Long.MIN_VALUE
                    val timelineEndPositionMs = timelineItem?.absoluteEndTime
                            ?: currentTimeline.items[index].endTime ?: Long.MAX_VALUE
                    if (position >= timelineBeginPositionMs && position < timelineEndPositionMs) {
                        return index.toLong()
                    }
                } else if (titleId != null && titleId.equals(contentInfo.titleId, true)) {
                    return index.toLong()
                }
            }
        }
        return currentTimeData.currentTimelineItemIndex
    }

    // Requires an attached player and loaded content, and throws when the player is not
    // initialized.
    private fun getPlayableRange(): PlayableRange {
        checkVideoPlayerInitialized()

        if (currentContent!!.videoType.isLive) {
            // Expose the liveTimeWindow for live content
            videoPlayer.getPlaybackExperienceController()?.apply {
                return PlayableRangeData(
                    unit = TimeUnit.EPOCH_MILLIS,
                    start = liveTimeWindowStartMillis,
                    end = liveTimeWindowEndMillis
                )
            }
        }

        // Non-live range runs from 0 to the player's duration in content milliseconds.
        return PlayableRangeData(
            unit = TimeUnit.CONTENT_MILLIS,
            start = 0L,
            end = videoPlayer.duration
        )
    }

    // Per-content presentation listener; callbacks not overridden go to
    // AbstractVideoPresentationEventListener. Each override hops to the executor so its state
    // changes are ordered with the triggers.
    inner class PlayerVideoPresentationEventListener(
        val listenerContent: ContentConfig
    ) : VideoPresentationEventListener by AbstractVideoPresentationEventListener {
        /**
         * Set once by UnloadingState and never cleared, so every later onPrepared for this
         * listener takes the ignore path.
         */
        private var isPresentationDestroyTriggered = false

        fun onPresentationDestroyTriggered() {
            isPresentationDestroyTriggered = true
        }

        override fun onPrepared(
            preparedVideoPresentation: VideoPresentation,
            playbackDataSource: PlaybackDataSource
        ) {
            executor.execute {

                // Even an ignored prepare reports Ready, so a client waiting on content state is
                // not left waiting; nothing is attached and no timeline is built.
                if (isPresentationDestroyTriggered) {
                    DLog.warnf(
                        "PlayerVideoPresentationEventListener for %s ignoring onPrepared as " +
                                "presentation destroy has been triggered",
                        listenerContent
                    )
                    onPlayerEvent(
                        playerEvent = PlayerEvent.ContentStateChange(ContentState.Ready),
                        playbackEventListenerSet = playbackContentStateChangeEventListenerSet,
                        playbackEventOneTimeListenerSet = playbackContentStateChangeOneTimeEventListenerSet
                    )
                    return@execute
                } else if (videoPresentationEventListener != this@PlayerVideoPresentationEventListener) {
                    DLog.warnf(
                        "PlayerVideoPresentationEventListener for %s ignoring onPrepared as listener is not attached to player",
                        listenerContent
                    )
                    onPlayerEvent(
                        playerEvent = PlayerEvent.ContentStateChange(ContentState.Ready),
                        playbackEventListenerSet = playbackContentStateChangeEventListenerSet,
                        playbackEventOneTimeListenerSet = playbackContentStateChangeOneTimeEventListenerSet
                    )
                    return@execute
                }

                // set presentation and attach listeners
                if (videoPresentation == null) {
                    setPresentationAndAttachListeners(preparedVideoPresentation)
                }

                // Throws if attaching did not leave a real player; after that the playback
                // reporter is captured for exit reporting.
                checkVideoPlayerInitialized()
                aloysiusPlaybackReporter =
                    videoPlayer.getPlaybackExperienceController()?.aloysiusReporter?.playbackReporter

                // Update timeline and time data when presentation is successfully prepared
                currentAdPlan = (preparedVideoPresentation as? AdEnabledVideoPresentation)?.adPlan
                        ?: EmptyAdPlan.INSTANCE
                // Rebuilding the timeline resets the offset and marks the index dirty, so the
                // TimeData reported next is computed against the new items.
                setCurrentTimeline(timelineDelegate.updateTimeline(preparedVideoPresentation, currentAdPlan))
                initializeTimeData()

                streamFeature.onPrepared(preparedVideoPresentation, videoRenderingSettings)
                volumeFeature.onPrepared(preparedVideoPresentation, videoRenderingSettings)
                videoPreviewAssetFeature.onPrepared(preparedVideoPresentation, videoRenderingSettings)
                debugDialogFeature.onPrepared(preparedVideoPresentation, videoRenderingSettings)
                playlistFeature.onPrepared(preparedVideoPresentation, videoRenderingSettings)

                // TimelineChange goes out before Ready, so a listener reacting to Ready can
                // already read the new timeline.
                onPlayerEvent(
                    playerEvent = PlayerEvent.TimelineChange(currentTimeline),
                    playbackEventListenerSet = playbackTimelineChangeEventListenerSet,
                    playbackEventOneTimeListenerSet = playbackTimelineChangeOneTimeEventListenerSet
                )
                onPlayerEvent(
                    playerEvent = PlayerEvent.ContentStateChange(ContentState.Ready),
                    playbackEventListenerSet = playbackContentStateChangeEventListenerSet,
                    playbackEventOneTimeListenerSet = playbackContentStateChangeOneTimeEventListenerSet
                )
            }
        }

        /**
         * TimelineEnded is delivered even for a listener that is no longer attached. For the
         * attached one, an Unload is queued, and with autoPlay the next playlist item is played;
         * with three items and current index 1 it plays index 2, and at index 2 nothing follows.
         */
        override fun onCompletion(presentation: VideoPresentation) {
            executor.execute {
                onPlayerEvent(
                    playerEvent = PlayerEvent.TimelineEnded,
                    playbackEventListenerSet = playbackTimelineEndedEventListenerSet,
                    playbackEventOneTimeListenerSet = playbackTimelineEndedOneTimeEventListenerSet
                )

                if (videoPresentationEventListener != this@PlayerVideoPresentationEventListener) {
                    DLog.warnf(
                        "PlayerVideoPresentationEventListener for %s ignoring onCompletion as listener is not attached to player",
                        listenerContent
                    )
                } else {
                    doTriggerAsync(Triggers().Unload(null, false))
                    val currentIndex = playlistFeature.currentItemIndex?.toInt()
                    if (currentIndex != null &&
                        playlistFeature.autoPlay &&
                        currentIndex < playlistFeature.playlist.items.size - 1) {
                        playlistFeature.play(currentIndex + 1, renderingConfig)
                    }
                }
            }
        }

        /**
         * The code is handled even when this listener is no longer attached; the mismatch is only
         * logged.
         */
        override fun onError(presentation: VideoPresentation?, code: MediaErrorCode?) {
            executor.execute {
                if (videoPresentationEventListener != this@PlayerVideoPresentationEventListener) {
                    DLog.warnf(
                        "PlayerVideoPresentationEventListener for %s received onError() but is not attached to player",
                        listenerContent
                    )
                }
                handleMediaError(code)
            }
        }

        /**
         * Always reports Paused and then Unloaded; playback exit is reported only when this
         * listener is still attached and destroy() was called.
         */
        override fun onTerminated() {
            executor.execute {
                onPlayerEvent(
                    PlayerEvent.PlaybackStateChange(PlaybackState.Paused),
                    playbackStateChangeEventListenerSet,
                    playbackStateChangeOneTimeEventListenerSet
                )
                externalPlaybackState = ClientPlaybackState.Paused

                onPlayerEvent(
                    PlayerEvent.ContentStateChange(ContentState.Unloaded),
                    playbackContentStateChangeEventListenerSet,
                    playbackContentStateChangeOneTimeEventListenerSet
                )

                if (videoPresentationEventListener != this) {
                    DLog.warnf(
                        "PlayerVideoPresentationEventListener for %s ignoring onTerminated as listener is not attached to player",
                        listenerContent
                    )
                } else if (isPlayerDestroyed) {
                    reportPlaybackExit()
                }
            }
        }
    }

    // Maps the player's state callbacks to playback state events. These run directly on the
    // callback's thread without hopping to the executor.
    inner class PlaybackStateEventListenerImpl :
            PlaybackStateEventListener by AbstractPlaybackStateEventListener {
        override fun onStart(context: PlaybackEventContext?) {
            checkVideoPlayerInitialized()

            // Playing is reported only from Uninitialized or Paused; from Pausing the state
            // becomes Playing without an event.
            if (externalPlaybackState == ClientPlaybackState.Uninitialized ||
                externalPlaybackState == ClientPlaybackState.Paused) {
                onPlayerEvent(
                    PlayerEvent.PlaybackStateChange(PlaybackState.Playing),
                    playbackStateChangeEventListenerSet,
                    playbackStateChangeOneTimeEventListenerSet
                )
            }

            externalPlaybackState = ClientPlaybackState.Playing

            // The volume feature is handed the controller on every start.
            volumeFeature.setPlaybackExperienceController(videoPlayer.playbackExperienceController)
            aloysiusCyclicEventMasterController.onPlaybackStarted()
        }

        override fun onResume(context: PlaybackEventContext?) {
            // Playing is reported only from Paused.
            if (externalPlaybackState == ClientPlaybackState.Paused) {
                onPlayerEvent(
                        PlayerEvent.PlaybackStateChange(PlaybackState.Playing),
                        playbackStateChangeEventListenerSet,
                        playbackStateChangeOneTimeEventListenerSet
                )
            }

            externalPlaybackState = ClientPlaybackState.Playing
        }

        override fun onPause(context: PlaybackEventContext?) {
            // Only a pause requested through PausedState (state Pausing) is reported; other pauses
            // from the player change nothing.
            if(externalPlaybackState == ClientPlaybackState.Pausing) {
                onPlayerEvent(
                    PlayerEvent.PlaybackStateChange(PlaybackState.Paused),
                    playbackStateChangeEventListenerSet,
                    playbackStateChangeOneTimeEventListenerSet
                )
                externalPlaybackState = ClientPlaybackState.Paused
            }
        }

        override fun onStop(context: PlaybackEventContext?) {
            aloysiusCyclicEventMasterController.onPlaybackStopped()
        }

        override fun onSeekStart(time: TimeSpan?, context: PlaybackEventContext?) {
            if (time == null) {
                DLog.warnf("Provided seek time is null")
                return
            }
            // Takes the three locks in the same order as initializeTimeData, so seekOverride and
            // the time data computation happen together. seekPosition already holds the clamped
            // target, because SeekingState stores it before seeking.
            synchronized(checkingTimeDataMutex) {
                synchronized(updateCurrentTimelineItemIndex) {
                    synchronized(mainContentOffsetMsUpdateMutex) {
                        seekOverride.set(true)
                        initializeTimeData(time.getTotalMilliseconds(), true)
                    }
                }
            }
        }
    }

    inner class PlaybackContentStateChangeEventListenerImpl :
            PlaybackContentEventListener by AbstractPlaybackContentEventListener {
        /**
         * Waiting is reported only while content is not Ready yet, so metadata arriving during
         * playback does not downgrade the state.
         */
        override fun onContentMetadataAvailable(videoResolutions: Array<VideoResolution>?, unused: Double) {
            if (currentContentState != ContentState.Ready) {
                onPlayerEvent(
                    PlayerEvent.ContentStateChange(ContentState.Waiting),
                    playbackContentStateChangeEventListenerSet,
                    playbackContentStateChangeOneTimeEventListenerSet
                )
            }
        }
    }

    inner class PlaybackSessionBufferEventListenerImpl :
            PlaybackSessionBufferEventListener by AbstractPlaybackSessionBufferEventListener {
        /**
         * Buffering toggles content state between Waiting and Ready; repeats are dropped by
         * onPlayerEvent.
         */
        override fun onBufferStart(
            type: PlaybackBufferEventType?,
            context: PlaybackEventContext?,
            bufferingAnalysis: BufferingAnalysis?
        ) {
            onPlayerEvent(
                PlayerEvent.ContentStateChange(ContentState.Waiting),
                playbackContentStateChangeEventListenerSet,
                playbackContentStateChangeOneTimeEventListenerSet
            )
        }

        override fun onBufferEnd(type: PlaybackBufferEventType?, context: PlaybackEventContext?) {
            onPlayerEvent(
                PlayerEvent.ContentStateChange(ContentState.Ready),
                playbackContentStateChangeEventListenerSet,
                playbackContentStateChangeOneTimeEventListenerSet
            )
        }
    }

    inner class PlaybackAudioTrackChangeListenerImpl : AudioTrackChangeListener {
        override fun onAudioTrackChangeStarted(currentTrackId: Optional<String>, desiredTrackId: Optional<String>) {
            onPlayerEvent(
                PlayerEvent.ContentStateChange(ContentState.Waiting),
                playbackContentStateChangeEventListenerSet,
                playbackContentStateChangeOneTimeEventListenerSet
            )
        }

        /**
         * After an audio track change, a paused client is resumed: Play is queued and Playing is
         * reported at once. externalPlaybackState becomes Playing before the player's own start
         * callbacks, so they do not report Playing a second time.
         */
        override fun onAudioTrackChangeCompleted(result: AudioTrackChangeListener.Status) {
            onPlayerEvent(
                PlayerEvent.ContentStateChange(ContentState.Ready),
                playbackContentStateChangeEventListenerSet,
                playbackContentStateChangeOneTimeEventListenerSet
            )
            if (externalPlaybackState == ClientPlaybackState.Paused) {
                doTriggerAsync(Triggers().Play(false))
                onPlayerEvent(
                    PlayerEvent.PlaybackStateChange(PlaybackState.Playing),
                    playbackStateChangeEventListenerSet,
                    playbackStateChangeOneTimeEventListenerSet
                )
                externalPlaybackState = ClientPlaybackState.Playing
            }
        }
    }

    inner class PlaybackTimeDataChangeEventListenerImpl :
            PlaybackTimeDataEventListener {
        /**
         * The value passed in is used directly as the current position for the time data.
         */
        override fun onTimeDataChange(bufferedDurationMillis: Long) {
            initializeTimeData(bufferedDurationMillis)
        }
    }

    inner class PlaybackAdPlanUpdateListener : AdPlanUpdateListener {
        /**
         * Only plans with playable ads replace the current plan, and the timeline is rebuilt only
         * while it holds exactly one item. Updates after that come through onTimelineUpdated.
         */
        override fun onPlanUpdated(adPlan: AdPlan) {
            executor.execute {
                // Reference comparison with the attached listener drops callbacks from a
                // presentation attached earlier.
                if (adPlanUpdateListener !== this) {
                    DLog.warnf(
                        "PlaybackAdPlanUpdateListener ignoring onTimelineUpdated as listener is not attached to player"
                    )
                    return@execute
                }

                if(adPlan.hasPlayableAds()) {
                    currentAdPlan = adPlan
                    if (currentTimeline.items.size == 1) {
                        setCurrentTimeline(timelineDelegate.updateTimeline(videoPresentation, currentAdPlan))
                        initializeTimeData()
                        onPlayerEvent(
                            playerEvent = PlayerEvent.TimelineChange(currentTimeline),
                            playbackEventListenerSet = playbackTimelineChangeEventListenerSet,
                            playbackEventOneTimeListenerSet = playbackTimelineChangeOneTimeEventListenerSet
                        )
                    }
                }
            }
        }

        /**
         * Always rebuilds the timeline from the attached presentation and current plan, then
         * reports time data and the timeline change.
         */
        override fun onTimelineUpdated() {
            executor.execute {
                if (adPlanUpdateListener !== this) {
                    DLog.warnf(
                        "PlaybackAdPlanUpdateListener ignoring onTimelineUpdated as listener is not attached to player"
                    )
                    return@execute
                }
                setCurrentTimeline(timelineDelegate.updateTimeline(videoPresentation, currentAdPlan))
                initializeTimeData()
                onPlayerEvent(
                    playerEvent = PlayerEvent.TimelineChange(currentTimeline),
                    playbackEventListenerSet = playbackTimelineChangeEventListenerSet,
                    playbackEventOneTimeListenerSet = playbackTimelineChangeOneTimeEventListenerSet
                )
            }
        }
    }

    inner class PlaybackAdEventListener : AdEnabledVideoEventListener by AbstractAdEnabledVideoEventListener {

        /**
         * Whether captions were showing when the ad break began, so they can be restored
         * afterwards.
         */
        private var isSubtitlesEnabled: Boolean = false
        /**
         * Marks the index dirty so the next lookup finds the ad item by id, and reports time data
         * through the ad branch.
         */
        override fun onBeginAdClip(adClip: AdClip) {
            currentAdClip = adClip
            updateCurrentTimelineItemIndex.set(true)
            initializeTimeData()
        }

        override fun onEndAdClip(adClip: AdClip) {
            // Clearing the clip sends later time data through the main-content branch.
            currentAdClip = null
        }

        /**
         * Each ad break queues a Play, records whether the break was already played, and hides
         * captions for the duration of the break.
         */
        override fun onBeginAdBreak(adBreak: AdBreak) {
            doTriggerAsync(Triggers().Play(false))
            isAdBreakPlayed.set(adBreak.isPlayed)
            isSubtitlesEnabled = streamFeature.timedTextStreams?.isShowingCaptions ?: false

            if (isSubtitlesEnabled) {
                streamFeature.timedTextStreams?.showCaptions(false)
            }
            aloysiusCyclicEventMasterController.onPlaybackStarted()
        }

        override fun onEndAdBreak(adBreak: AdBreak) {
            onAdBreakEnd()
        }

        override fun onAdClipError(adClip: AdClip, cause: AdError) {
            currentAdClip = null
        }

        override fun onAdBreakError(adBreak: AdBreak, cause: AdError) {
            onAdBreakEnd()
        }

        /**
         * Shared by the normal end and the error end of a break; captions come back only if they
         * were hidden at the break start.
         */
        private fun onAdBreakEnd() {
            if (isSubtitlesEnabled) {
                streamFeature.timedTextStreams?.showCaptions(true)
            }
        }
    }

    // Mirrors the main playback callbacks for ad playback: Paused only completes a requested
    // pause, and Playing is reported from Uninitialized or Paused.
    inner class PlaybackAdStateChangeListenerImpl :
            PlaybackAdStateChangeListener by AbstractPlaybackAdStateChangeListener {
        override fun onAdPlaybackPaused() {
            if(externalPlaybackState == ClientPlaybackState.Pausing) {
                onPlayerEvent(
                    PlayerEvent.PlaybackStateChange(PlaybackState.Paused),
                    playbackStateChangeEventListenerSet,
                    playbackStateChangeOneTimeEventListenerSet
                )
                externalPlaybackState = ClientPlaybackState.Paused
            }
        }

        override fun onAdPlaybackPlaying() {
            if (externalPlaybackState == ClientPlaybackState.Uninitialized ||
                externalPlaybackState == ClientPlaybackState.Paused) {

                onPlayerEvent(
                        PlayerEvent.PlaybackStateChange(PlaybackState.Playing),
                        playbackStateChangeEventListenerSet,
                        playbackStateChangeOneTimeEventListenerSet
                )
            }
            externalPlaybackState = ClientPlaybackState.Playing
        }

        /**
         * An ad that has loaded reports content Ready.
         */
        override fun onAdPlaybackLoaded() {
            onPlayerEvent(
                playerEvent = PlayerEvent.ContentStateChange(ContentState.Ready),
                playbackEventListenerSet = playbackContentStateChangeEventListenerSet,
                playbackEventOneTimeListenerSet = playbackContentStateChangeOneTimeEventListenerSet
            )
        }
    }

    inner class AdPlaybackFeatureImpl : AdPlaybackFeature {
        /**
         * Skips only while an ad clip is active; Play(true) then returns the machine to PLAYING
         * without restarting the player. For a presentation without ad support nothing is skipped,
         * but the Play is still queued.
         */
        override fun skip() {
            SDKPlayerLogger.log("AdPlaybackFeature.skip()")
            if(currentAdClip != null) {
                (videoPresentation as? AdEnabledVideoPresentation)?.skipCurrentAdClip()
                doTriggerAsync(Triggers().Play(true))
            }
        }

        override fun reportEvent(adEvent: AdEvent) {
            SDKPlayerLogger.log("AdPlaybackFeature.reportEvent(%s)", adEvent)
            // Only CLICK_THROUGH is acted on, by sending the current clip's info URL click event;
            // other events are only logged.
            when (adEvent) {
                AdEvent.CLICK_THROUGH -> {
                    currentAdClip?.sendInfoUrlClickedEvent()
                }
                else -> {}
            }
        }
    }

    /**
     * Attach the given video presentation to the player. For the SDK player, also register the
     * ad and playback event listeners on the presentation and its video player.
     */
    private fun setPresentationAndAttachListeners(videoPresentation: VideoPresentation) {
        // Fresh listener instances are created on every call; replacing adPlanUpdateListener makes
        // the previous plan listener ignore its callbacks. For a player that is not the SDK player
        // only the presentation and player are stored, and no player callbacks reach onPlayerEvent
        // through these listeners.
        this.videoPresentation = videoPresentation
        this.videoPlayer = videoPresentation.player

        // Playback experience event listener to inform the customer about the state change
        if (isSDKPlayer) {
            val adEnabledVideoPresentation = this.videoPresentation as? AdEnabledVideoPresentation
            val planUpdateListener = PlaybackAdPlanUpdateListener()
            adPlanUpdateListener = planUpdateListener
            adEnabledVideoPresentation?.addAdPlanUpdateListener(planUpdateListener)
            adEnabledVideoPresentation?.setAdEventListener(PlaybackAdEventListener())
            this.videoPlayer.addListener(PlaybackStateEventListenerImpl())
            this.videoPlayer.addListener(PlaybackContentStateChangeEventListenerImpl())
            this.videoPlayer.addListener(PlaybackSessionBufferEventListenerImpl())
            this.videoPlayer.addListener(PlaybackAudioTrackChangeListenerImpl())
            this.videoPlayer.addListener(PlaybackTimeDataChangeEventListenerImpl())
            this.videoPlayer.addListener(PlaybackAdStateChangeListenerImpl())
        }
    }

    // Replacing the timeline resets the main-content offset and marks the cached item index dirty.
    private fun setCurrentTimeline(currentTimeline: Timeline) {
        this.currentTimeline = currentTimeline
        mainContentOffsetMs = 0L
        updateCurrentTimelineItemIndex.set(true)
    }

    /**
     * (non-kdoc)
     * Checks whether the videoPlayer is initialized by querying the lateinit prop videoPlayer.
     *
     * @param throwError - Indicator whether to throw an exception or just resolve the response
     * @return boolean or UninitializedPropertyAccessException thrown preemptively
     * @throws "UninitializedPropertyAccessException"
     *
     */
    private fun checkVideoPlayerInitialized(throwError: Boolean = true): Boolean {
        // Three cases: never assigned, assigned to the UninitializedVideoPlayer placeholder, or a
        // real player. In throwing mode the placeholder's own message is used; in non-throwing
        // mode both invalid cases log a warning and return false.
        var isValid = false

        if (this::videoPlayer.isInitialized) {
            if (videoPlayer !is UninitializedVideoPlayer) {
                isValid = true
            } else if (throwError) {
                throw UninitializedPropertyAccessException((videoPlayer as UninitializedInstance).errorMessage)
            }
        }

        if (!isValid) {
            if (throwError) {
                throw UninitializedPropertyAccessException("videoPlayer is in an uninitialized state")
            }
            DLog.warnf("videoPlayer is in an uninitialized state")
        }

        return isValid
    }

    // Reacts only when the network type changes and a real player is attached.
    private val connectivityChangeListener = ConnectivityChangeListener { oldInfo: DetailedNetworkInfo, newInfo: DetailedNetworkInfo ->
        // Only respect network changes when player is bootstrapped
        if (oldInfo.networkType != newInfo.networkType &&
            checkVideoPlayerInitialized(false)) {
            // Looks up the streaming quality configured for the new network type.
            val streamingQuality: Optional<StreamingConnectionSetting> =
                PlaybackConfig.getInstance().getStreamingQualityForNetwork(newInfo.networkType)
            videoPlayer.getPlaybackExperienceController()?.setRestrictPlaybackToBufferedContent(
                // Restrict playback to buffered content when the new network has no streaming quality
                !streamingQuality.isPresent
            )
        }
    }

    // Bounds for the playback rate clamp in the playbackRate setter.
    companion object {
        private const val PLAYBACK_RATE_MAX: Float = 2.0f
        private const val PLAYBACK_RATE_MIN: Float = 0.5f
    }

    // Runs after all the property initializers above. The transitions are: IDLE takes LOAD and
    // UNLOAD; LOADING takes PLAY, UNLOAD and ERROR; PLAYING and PAUSED take PAUSE or PLAY, SEEK,
    // UNLOAD and ERROR; SEEKING takes only PLAY and PAUSE; UNLOADING takes IDLE and DESTROY; ERROR
    // takes UNLOAD; DESTROYED takes none. No state accepts LOAD except IDLE, which is why every
    // load and start posts an Unload first.
    init {
        // Define states
        this.idleState = IdleState(this)
        this.loadingState = LoadingState(this)
        this.playingState = PlayingState(this)
        this.pausedState = PausedState(this)
        this.seekingState = SeekingState(this)
        this.unloadingState = UnloadingState(this)
        this.destroyedState = DestroyedState(this)
        this.errorState = ErrorState(this)
        setupState(idleState)
            .registerTransition(Triggers.Type.LOAD, loadingState)
            .registerTransition(Triggers.Type.UNLOAD, unloadingState)
        setupState(loadingState)
            .registerTransition(Triggers.Type.PLAY, playingState)
            .registerTransition(Triggers.Type.UNLOAD, unloadingState)
            .registerTransition(Triggers.Type.ERROR, errorState)
        setupState(playingState)
            .registerTransition(Triggers.Type.PAUSE, pausedState)
            .registerTransition(Triggers.Type.SEEK, seekingState)
            .registerTransition(Triggers.Type.UNLOAD, unloadingState)
            .registerTransition(Triggers.Type.ERROR, errorState)
        setupState(pausedState)
            .registerTransition(Triggers.Type.PLAY, playingState)
            .registerTransition(Triggers.Type.SEEK, seekingState)
            .registerTransition(Triggers.Type.UNLOAD, unloadingState)
            .registerTransition(Triggers.Type.ERROR, errorState)
        setupState(seekingState)
            .registerTransition(Triggers.Type.PLAY, playingState)
            .registerTransition(Triggers.Type.PAUSE, pausedState)
        setupState(unloadingState)
            .registerTransition(Triggers.Type.IDLE, idleState)
            .registerTransition(Triggers.Type.DESTROY, destroyedState)
        setupState(destroyedState)
        setupState(errorState)
            .registerTransition(Triggers.Type.UNLOAD, unloadingState)

        // Call the start method to initialize the state machine.
        start(idleState)

        // currentContent is open, so it is set here explicitly after the machine has started.
        currentContent = null
        // The empty starting timeline marks the item index dirty for the first lookup.
        setCurrentTimeline(TimelineImpl())

        this.volumeFeature = _volumeFeature
        this.streamFeature = _streamFeature
        this.videoPreviewAssetFeature = _videoPreviewAssetFeature
        // The playlist feature is created with this player, after the state machine has started.
        this.playlistFeature = _playlistFeatureFactory.createPlaylistFeature(this)
        this.adPlaybackFeature = AdPlaybackFeatureImpl()

        // Registered last; DestroyedState unregisters it.
        networkConnectionManager.registerListener(connectivityChangeListener)
    }
}
