/*
 * Wraps a SingleStreamPlayerPresenter as an ISingleStreamPlayerPresenter and adds ad coordination
 * on top of it. Client-side ad events from the injected flowable and SureStream ad metadata from
 * the player both change the ad playback mode, which is stored on the wrapped presenter. Around an
 * ad break they also mute, pause or resume the content player and hide or restore captions. A
 * theatre audio-ad flag and play/pause commands from PlayPauseCommandController drive the same
 * player. When a SureStream ad starts, a tracking snapshot built from the cached stream model and
 * the first successful manifest is pushed out through adTrackingStateObservable, and most other
 * members forward unchanged to the wrapped presenter.
 */
package tv.twitch.android.shared.ads

import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.Playable
import tv.twitch.android.models.ads.AdPlaybackMode
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.models.ads.context.SessionPlayerState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.AudioFocusEvent
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.PlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.context.AdSessionManifest
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.nielsen.LegacyNielsenS2SPresenter
import tv.twitch.android.shared.player.IBountyImpressionPresenter
import tv.twitch.android.shared.player.PlayPauseCommandController
import tv.twitch.android.shared.player.StreamPlayerState
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.models.PlayerQualitySet
import tv.twitch.android.shared.player.models.VideoStats
import tv.twitch.android.shared.player.presenters.ISingleStreamPlayerPresenter
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread

/**
 * audioFocusEventDataUpdater is a plain constructor parameter, not a property, so it is only
 * reachable from the init block, which hands it to the audio focus presenter.
 */
class AdsPlayerPresenter @Inject constructor(
    private val singleStreamPlayerPresenter: SingleStreamPlayerPresenter,
    @param:Named private val adsEventFlowable: Flowable<AdEvent>,
    private val nielsenS2SPresenter: LegacyNielsenS2SPresenter,
    private val bountyImpressionPresenter: IBountyImpressionPresenter,
    private val adsLoudnessNormalizer: AdsLoudnessNormalizer,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    audioFocusEventDataUpdater: DataUpdater<AudioFocusEvent>,
    private val playPauseCommandController: PlayPauseCommandController
    ) : BasePresenter(), ISingleStreamPlayerPresenter {

    // Latest ad tracking snapshot, pushed when a SureStream ad starts
    private val playerTrackingState = StateObserver<IPlayerAdTrackingSnapshot>()

    /**
     * A plain stored flag; unlike most members of the interface it is not forwarded to
     * singleStreamPlayerPresenter.
     */
    override var isActive: Boolean = false
    private var hasSurestreamAds: Boolean = false
    /**
     * Set by observeStreamModelLoaded from each Loaded player state. It stays null until the first
     * one arrives, and snapshots built before then carry a null stream model and channel.
     */
    private var streamModel: StreamModel? = null
    /**
     * Read from the wrapped presenter when the object is built. Kotlin runs property initializers
     * and init blocks in textual order, so this must stay above the init block that calls
     * audioFocusPresenter.
     */
    private val audioFocusPresenter = singleStreamPlayerPresenter.audioFocusPresenter
    private var firstPlayState = FirstPlayState()
    /**
     * Checked before every audio-focus request for ad start and resume events. It starts true and
     * only this class can change it.
     */
    var shouldAdsHandleAudioFocus: Boolean = true
        private set

    /**
     * The mode lives on singleStreamPlayerPresenter and this class keeps no copy of it, so a read
     * right after setAdPlaybackMode sees the new value.
     */
    override val adPlaybackMode: AdPlaybackMode
        get() = singleStreamPlayerPresenter.adPlaybackMode

    fun setAdPlaybackMode(value: AdPlaybackMode) {
        singleStreamPlayerPresenter.adPlaybackMode = value
    }

    override val adTrackingStateObservable: Flowable<IPlayerAdTrackingSnapshot>
        get() = playerTrackingState.stateObserver()

    /**
     * Presenter for coordinating state between our Player and ads.
     *
     * Client side ad events and SureStream ad metadata from the player both pass through here
     * to switch the ad playback mode and the state of the underlying SingleStreamPlayerPresenter.
     */
    init {
        registerSubPresentersForLifecycleEvents(
            singleStreamPlayerPresenter,
            playPauseCommandController
        )
        registerInternalObjectForLifecycleEvents(
            bountyImpressionPresenter,
            nielsenS2SPresenter
        )

        // the player tracker is set before any of the subscriptions below are made
        nielsenS2SPresenter.setPlayerTracker(playerTracker)

        // Each subscription below is made once, at construction, so no later call is needed to
        // start ad handling.
        observeAdEvents()
        observeStreamModelLoaded()
        // Paired with onDestroy, which sets the provider back to null.
        updatePlayerInLoudnessNormalizer()
        updatePlayerVolumeAndPlaybackModeBaseOnAudioAds()
        audioFocusPresenter.pushAudioFocusEventsBasedOnActions(audioFocusEventDataUpdater)
        sendAndReceivePlayPauseActions()
    }

    fun updatePlayerInLoudnessNormalizer() {
        adsLoudnessNormalizer.audioLevelProvider = singleStreamPlayerPresenter
    }

    override fun attachViewDelegate(viewDelegate: PlayerViewDelegate) {
        singleStreamPlayerPresenter.attachViewDelegate(viewDelegate)
        // Each call subscribes to the manifest stream again. Only Success responses are handled,
        // and errors pass through untouched.
        asyncSubscribe(singleStreamPlayerPresenter.manifestObservable) { manifestResponse ->
            if (manifestResponse is ManifestResponse.Success) {
                firstPlayState.successfulManifestRequest = true
                val manifestModel = manifestResponse.model
                // Stored before the ad check, so it is updated even when the early return below
                // skips the rest.
                hasSurestreamAds = manifestModel.hasSurestreamAds()
                // While a client-side ad runs, the freshly loaded stream is stopped and
                // usesSurestream is left as it was. prepareClientAdEnd later restarts the stream
                // through maybeStartStream.
                if (adPlaybackMode.isClientSideAdPlaying) {
                    //stop the stream from playing if an ad is playing
                    //when an ad is playing, we shouldn't actually be playing the stream
                    singleStreamPlayerPresenter.stop()
                    return@asyncSubscribe
                }
                firstPlayState.usesSurestream = manifestModel.hasSurestreamAds()
                if (manifestModel.hasSurestreamAds()) {
                    Logger.d(LogTag.ADS_INFO, "stream has SureStream ads")
                } else {
                    Logger.d(LogTag.ADS_INFO, "stream has Client Side ads")
                }
            }
        }
    }

    override fun play(sessionId: String?) {
        // A client-side ad owns the screen, so play requests are ignored until prepareClientAdEnd
        // clears the mode.
        if (adPlaybackMode.isClientSideAdPlaying) {
            return
        }
        // During a SureStream ad the ad is part of the stream, so playback is resumed rather than
        // restarted. In that case sessionId is not passed on and canRequestFirstAd is not set.
        if (adPlaybackMode.isSurestreamAdPlaying) {
            singleStreamPlayerPresenter.resume()
        } else {
            singleStreamPlayerPresenter.play(sessionId)
            firstPlayState.canRequestFirstAd = true
        }
    }


    /**
     * Captures the streamModel once the stream is loaded in singleStreamPlayerPresenter,
     * then binds the bountyImpressionPresenter and nielsenS2SPresenter to the player state.
     */
    private fun observeStreamModelLoaded() {
        // doOnNext caches the stream model before the subscriber runs, so createAdTrackingSnapshot
        // can read it as soon as the presenters are bound. The binding runs again for every Loaded
        // state, not only the first.
        directSubscribe(singleStreamPlayerPresenter.stateObservable.flow()
            .ofType(StreamPlayerState.Loaded::class.java)
            .map { it.streamModel }
            .doOnNext { streamModel = it }
        ) {
            bountyImpressionPresenter.bind(
                playerPresenterStateFlowable,
                audioOnlyModeObserver(),
                it!!
            )
            nielsenS2SPresenter.bind(playerPresenterStateFlowable)
        }
    }

    override fun onPlayerModeChanged(playerMode: PlayerMode) {
        singleStreamPlayerPresenter.onPlayerModeChanged(playerMode)
    }

    /**
     * Observes client side ad events from adsEventFlowable and SureStream ad metadata from the player,
     * and updates the player state (muting, playback mode, CC) accordingly.
     * @see prepareClientAdPlayback
     * @see prepareClientAdEnd
     * @see prepareSureStreamAdPlayback
     * @see prepareSureStreamAdEnd
     */
    private fun observeAdEvents() {
        // The when branches are tested in order. Any AdPlaybackStartedEvent, client-side or not,
        // is caught by the first branch, before the client-side completion, error and resume
        // branches.
        directSubscribe(adsEventFlowable.mainThread()) { adEvent ->
            when (adEvent) {
                is AdEvent.AdPlaybackStartedEvent -> {
                    if (shouldAdsHandleAudioFocus) {
                        audioFocusPresenter.requestAudioFocus()
                    }
                    // Audio focus is requested for every start event, but only client-side starts
                    // change the player here. SureStream starts are handled from player metadata
                    // by the second subscription.
                    if (adEvent is AdEvent.ClientSide.AdPlaybackStarted) {
                        prepareClientAdPlayback(adEvent.adMetadata)
                    }
                }
                is AdEvent.ClientSide.AdPlaybackCompleted -> {
                    prepareClientAdEnd(adEvent.adMetadata)
                }
                is AdEvent.AdErrorEvent -> {
                    // An error carries no metadata to the end path, so it ends the break even in
                    // the middle of a pod.
                    onClientSideAdError()
                }
                is AdEvent.AdResumeEvent -> {
                    if (shouldAdsHandleAudioFocus) {
                        audioFocusPresenter.requestAudioFocus()
                    }
                }
                else -> Unit
            }
        }
        // SureStream markers come from the player's own metadata stream. Metadata other than ad
        // start and end is ignored.
        directSubscribe(singleStreamPlayerPresenter.playerMetadataObserver()) { metadata ->
            when (metadata) {
                is PlayerEvent.Metadata.Ads.OnSurestreamAdStarted -> prepareSureStreamAdPlayback(metadata.adMetadata)
                is PlayerEvent.Metadata.Ads.OnSurestreamAdEnded -> prepareSureStreamAdEnd()
                else -> {}
            }
        }
    }

    /**
     * Mutes the content player while a theatre audio ad is active and sets the matching ad playback mode.
     */
    private fun updatePlayerVolumeAndPlaybackModeBaseOnAudioAds() {
        // Runs on every emission. True mutes the player and sets AudioAdActive, while false
        // unmutes it and sets NotPlayingAd, whatever mode was set before.
        directSubscribe(theatreAdsStateProvider.isAudioAdActive()) {
            val adPlaybackMode = if (it) {
                setMuted(true)
                AdPlaybackMode.AudioAdActive
            } else {
                setMuted(false)
                AdPlaybackMode.NotPlayingAd
            }
            setAdPlaybackMode(adPlaybackMode)
        }
    }

    /**
     * observe and respond to changes of PlayPauseCommandController.shouldContentPlayerPlay.
     */
    private fun sendAndReceivePlayPauseActions() {
        directSubscribe(playPauseCommandController.shouldContentPlayerPlay()) {
            // Only Pause and Play change the player; any other value is ignored.
            if (it == PlayPauseCommandController.PlayPauseChange.Pause) {
                pause()
            } else if (it == PlayPauseCommandController.PlayPauseChange.Play) {
                // The new playback session id is made before resuming, so the resumed playback is
                // tracked under the new id.
                playerTracker.generateNewPlaybackSessionId()
                resume()
            }

        }
    }

    private fun prepareClientAdPlayback(metadata: AdMetadata) {
        metadata.run {
            // Only the first ad of a pod switches the player. For a pod of three ads, ad 1 sets
            // ClientAdActive and mutes or pauses the player, and the starts of ads 2 and 3 change
            // nothing.
            if (isFirstAdInPod()) {
                val allowPbyp = adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.pbypEnabled
                setAdPlaybackMode(AdPlaybackMode.ClientAdActive(isPbypActive = allowPbyp))
                if (allowPbyp) {
                    // In picture-by-picture the content keeps playing and only its sound is
                    // toggled. prepareClientAdEnd toggles it back once the break ends, so the two
                    // toggles must stay paired.
                    singleStreamPlayerPresenter.toggleMute()
                } else {
                    // Without picture-by-picture the content is paused and captions are hidden
                    // until prepareClientAdEnd calls maybeStartStream and maybeShowCC.
                    singleStreamPlayerPresenter.pause()
                    singleStreamPlayerPresenter.hideCC()
                }
            }
        }
    }

    private fun prepareClientAdEnd(metadata: AdMetadata? = null) {
        // only the last ad in a pod, or a missing metadata (error), ends the ad break
        if (metadata == null || metadata.isLastAdInPod()) {
            // isPbyp is read before the mode is reset, because after setAdPlaybackMode below it no
            // longer reflects the ad that just ended. Continuing the pod of three, only the
            // completion of ad 3 reaches this line.
            if (adPlaybackMode.isPbyp) {
                singleStreamPlayerPresenter.toggleMute()
            }
            setAdPlaybackMode(AdPlaybackMode.NotPlayingAd)
            singleStreamPlayerPresenter.maybeStartStream()
            singleStreamPlayerPresenter.maybeShowCC()
        }
    }

    private fun onClientSideAdError() {
        prepareClientAdEnd()
    }

    /**
     * Only the first ad of a pod sets the mode, but every SureStream ad start pushes its own
     * tracking snapshot.
     */
    private fun prepareSureStreamAdPlayback(metadata: SureStreamAdMetadata) {
        if (metadata.isFirstAdInPod) {
            setAdPlaybackMode(AdPlaybackMode.SurestreamAdActive)
        }
        // Takes the first Success response the manifest stream emits. If the stream completes
        // without one, firstOrError signals an error and no snapshot is pushed.
        val firstManifestResponse =
            singleStreamPlayerPresenter.manifestObservable
                .ofType(ManifestResponse.Success::class.java)
                .firstOrError()
        // Each ad start makes a new one-shot subscription. The videoSessionId from that manifest
        // is put into the snapshot.
        directSubscribe(firstManifestResponse) {
            val videoSessionId = it.model.videoSessionId
            val state = getSurestreamPlayerAdTrackingSnapshot(metadata, videoSessionId)
            playerTrackingState.pushState(state)
        }
    }

    private fun prepareSureStreamAdEnd() {
        // The mode is only reset from SurestreamAdActive, so a SureStream end marker does not
        // clear a client-side or audio-ad mode.
        if (adPlaybackMode == AdPlaybackMode.SurestreamAdActive) {
            setAdPlaybackMode(AdPlaybackMode.NotPlayingAd)
        }
    }

    override fun onActive() {
        super.onActive()
    }

    override fun onInactive() {
        super.onInactive()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
    }

    override fun onViewDetached() {
        super.onViewDetached()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the normalizer's reference to the wrapped presenter that
        // updatePlayerInLoudnessNormalizer set in the init block.
        adsLoudnessNormalizer.audioLevelProvider = null
    }

    /**
     * Builds an ad tracking snapshot from the current player state and the given ad request metadata.
     * A random ad session id is generated when none is given.
     */
    override fun createAdTrackingSnapshot(
        model: ChannelModel?,
        clientAdRequestMetadata: ClientAdRequestMetadata,
        isClientSide: Boolean,
        adSessionId: String?,
        videoSessionId: String?
    ): IPlayerAdTrackingSnapshot {
        // The content mode is always LIVE here, whatever model is passed.
        val contentMode = ContentMode.LIVE
        // Every player value is read at call time, so the snapshot reflects the player at the
        // moment the ad is tracked, not at the start of the break.
        val playId = singleStreamPlayerPresenter.playerTracker.playbackSessionId
        val playerImplementation = singleStreamPlayerPresenter.playerImplementation
        val usesFallbackPlayer = singleStreamPlayerPresenter.usesFallbackPlayer
        val videoRequestPlayerType = singleStreamPlayerPresenter.playerTracker.videoRequestPlayerType
        clientAdRequestMetadata.run {
            val adPosition = adBreakPosition
            val position = timebreakSec
            val commercialId = commercialId
            // When adSessionId is null, a new random id is made on each call, so two calls for the
            // same ad get different ids unless the caller passes one.
            val adSession = adSessionId ?: RandomUtil.generateRandomHexadecimal32Characters()
            val handwaveLatencyMs = singleStreamPlayerPresenter.getHandwaveLatencyMs()
            val isViewerLevelMidroll = isViewerLevelMidroll
            val playerSize = singleStreamPlayerPresenter.playerTracker.playerSize
            // Arguments are positional up to playerSize, so their order must match the
            // PlayerAdTrackingSnapshot constructor. The null in the middle is passed as is.
            return PlayerAdTrackingSnapshot(
                contentMode,
                playId,
                playerImplementation,
                usesFallbackPlayer,
                videoRequestPlayerType,
                adPosition,
                position,
                model,
                streamModel,
                null,
                isClientSide,
                commercialId,
                handwaveLatencyMs,
                adSession,
                videoSessionId,
                isViewerLevelMidroll,
                playerSize,
                isPlayerVisible = singleStreamPlayerPresenter.isPlayerVisible(),
                playerVolume = singleStreamPlayerPresenter.audioLevel,
                isPlayerMuted = singleStreamPlayerPresenter.isMuted
            )
        }
    }

    /**
     * Builds the ad tracking snapshot for a SureStream ad from its metadata.
     */
    private fun getSurestreamPlayerAdTrackingSnapshot(metadata: SureStreamAdMetadata, videoSessionId: String?): IPlayerAdTrackingSnapshot {
        // Turns SureStream metadata into request metadata so both ad kinds share
        // createAdTrackingSnapshot, with isClientSide false and the channel taken from the cached
        // stream model.
        return createAdTrackingSnapshot(
            streamModel?.channel,
            ClientAdRequestMetadata.create(
                metadata.adBreakPosition,
                metadata.podLength,
                metadata.commercialId
            ),
            isClientSide = false,
            adSessionId = metadata.adSessionId,
            videoSessionId = videoSessionId
        )
    }

    /**
     * From here up to FirstPlayState, each member forwards its call or value to
     * singleStreamPlayerPresenter unchanged and adds no ad logic.
     */
    fun audioOnlyModeObserver(): Flowable<Boolean> {
        return singleStreamPlayerPresenter.audioOnlyModeObserver()
    }

    override fun fetchNewManifest(forceToPull: Boolean, errorCode: Int?) {
        singleStreamPlayerPresenter.fetchNewManifest(forceToPull, errorCode)
    }

    override var currentPlaybackQuality: String?
        get() = singleStreamPlayerPresenter.currentPlaybackQuality
        set(value) {
            singleStreamPlayerPresenter.currentPlaybackQuality = value
        }

    override var ccEnabled: Boolean
        get() = singleStreamPlayerPresenter.ccEnabled
        set(value) {
            singleStreamPlayerPresenter.ccEnabled = value
        }

    override val currentPositionInMs: Int
        get() = singleStreamPlayerPresenter.currentPositionInMs

    override val currentSegmentOffsetInSeconds: Long
        get() = singleStreamPlayerPresenter.currentSegmentOffsetInSeconds

    override fun getHandwaveLatencyMs(): Long {
        return singleStreamPlayerPresenter.getHandwaveLatencyMs()
    }

    override val manifestObservable: Observable<ManifestResponse>
        get() = singleStreamPlayerPresenter.manifestObservable

    override var maxAutoBitrate: Int
        get() = singleStreamPlayerPresenter.maxAutoBitrate
        set(value) {
            singleStreamPlayerPresenter.maxAutoBitrate = value
        }

    override val mediaQualities: PlayerQualitySet
        get() = singleStreamPlayerPresenter.mediaQualities

    override fun getPlaybackRate(): Float? {
        return singleStreamPlayerPresenter.getPlaybackRate()
    }

    override fun getPlaybackState(): TwitchPlayer.PlaybackState {
        return singleStreamPlayerPresenter.getPlaybackState()
    }

    override val playerImplementation: PlayerImplementation
        get() = singleStreamPlayerPresenter.playerImplementation

    override val playerPresenterState: PlayerPresenterState
        get() = singleStreamPlayerPresenter.playerPresenterState

    override val playerPresenterStateFlowable: Flowable<PlayerPresenterState>
        get() = singleStreamPlayerPresenter.playerPresenterStateFlowable

    override val playerTracker: IPlayerPresenterTracker
        get() = singleStreamPlayerPresenter.playerTracker

    override val sessionPlayerState: SessionPlayerState
        get() = singleStreamPlayerPresenter.sessionPlayerState

    override val videoStatsObservable: Observable<VideoStats>
        get() = singleStreamPlayerPresenter.videoStatsObservable

    override val videoTimeObservable: Observable<Int>
        get() = singleStreamPlayerPresenter.videoTimeObservable

    override fun initialize(
        model: Playable,
        shouldAutoplay: Boolean,
        onError: ((Throwable, Playable) -> Unit)?
    ) {
        singleStreamPlayerPresenter.initialize(model, shouldAutoplay, onError)
    }

    override fun initializeWithStreamModel(stream: StreamModel, autoPlay: Boolean) {
        singleStreamPlayerPresenter.initializeWithStreamModel(stream, autoPlay)
    }

    override val hasCC: Boolean
        get() = singleStreamPlayerPresenter.hasCC

    override fun setPlaybackRate(rate: Float?) {
        singleStreamPlayerPresenter.setPlaybackRate(rate)
    }

    override fun onRecoverableError(restartAtLivePosition: Boolean, currentPlayerPosition: Int?) {
        singleStreamPlayerPresenter.onRecoverableError(restartAtLivePosition, currentPlayerPosition)
    }

    override fun invalidateManifest() {
        singleStreamPlayerPresenter.invalidateManifest()
    }

    override fun isCCAvailableObserver(): Flowable<Boolean> {
        return singleStreamPlayerPresenter.isCCAvailableObserver()
    }

    override val isDrmContent: Boolean
        get() = singleStreamPlayerPresenter.isDrmContent

    override fun lifecycleStateObserver(): Flowable<LifecycleAware.LifecycleState> {
        return singleStreamPlayerPresenter.lifecycleStateObserver()
    }

    override fun matureGateStream() {
        singleStreamPlayerPresenter.matureGateStream()
    }

    /**
     * Also called by the play/pause command subscription when a Pause arrives.
     */
    override fun pause() {
        singleStreamPlayerPresenter.pause()
    }

    override fun playerMetadataObserver(): Flowable<PlayerEvent.Metadata> {
        return singleStreamPlayerPresenter.playerMetadataObserver()
    }

    override fun playerStateObserver(): Flowable<PlayerPresenterState> {
        return singleStreamPlayerPresenter.playerStateObserver()
    }

    override fun removeMatureGate() {
        singleStreamPlayerPresenter.removeMatureGate()
    }

    /**
     * Also called when a Play command arrives, right after a new playback session id is made.
     */
    override fun resume() {
        singleStreamPlayerPresenter.resume()
    }

    override fun setAudioOnlyMode(shouldEnableAudioOnlyMode: Boolean) {
        singleStreamPlayerPresenter.setAudioOnlyMode(shouldEnableAudioOnlyMode)
    }

    override fun setIsBeingUsedInBackgroundAudio(isBeingUsedInBackgroundAudio: Boolean) {
        singleStreamPlayerPresenter.setIsBeingUsedInBackgroundAudio(isBeingUsedInBackgroundAudio)
    }

    /**
     * Sets the mute state directly, unlike the client-side ad paths, which use toggleMute.
     */
    fun setMuted(isMuted: Boolean) {
        singleStreamPlayerPresenter.isMuted = isMuted
    }

    override fun setPlayerErrorFrameVisibility(
        shouldShowError: Boolean,
        showDismissButton: Boolean
    ) {
        singleStreamPlayerPresenter.setPlayerErrorFrameVisibility(
            shouldShowError,
            showDismissButton
        )
    }

    override fun setPlayerType(playerType: VideoRequestPlayerType) {
        singleStreamPlayerPresenter.setPlayerType(playerType)
    }

    override fun setQuality(audioOnlyName: String, userSelected: Boolean) {
        singleStreamPlayerPresenter.setQuality(audioOnlyName, userSelected)
    }

    override fun setShouldSaveLastWatchedPosition(shouldSaveLastWatchedPosition: Boolean) {
        singleStreamPlayerPresenter.setShouldSaveLastWatchedPosition(shouldSaveLastWatchedPosition)
    }

    override fun showPlayerErrorUI(
        subtitleResId: Int?,
        buttonTextResId: Int?,
        titleResId: Int?,
        dismissable: Boolean
    ) {
        singleStreamPlayerPresenter.showPlayerErrorUI(
            subtitleResId,
            buttonTextResId,
            titleResId,
            dismissable
        )
    }

    override fun showPlayerErrorUI(manifestError: ManifestError) {
        singleStreamPlayerPresenter.showPlayerErrorUI(manifestError)
    }

    override fun stop() {
        singleStreamPlayerPresenter.stop()
    }

    override fun successfulManifestObserver(): Flowable<AdSessionManifest> {
        return singleStreamPlayerPresenter.successfulManifestObserver()
    }

    /**
     * Flags written as the player starts. attachViewDelegate sets successfulManifestRequest and
     * usesSurestream from manifest responses, and play sets canRequestFirstAd when it starts the
     * content player.
     */
    class FirstPlayState {
        var canRequestFirstAd: Boolean = false
        var successfulManifestRequest: Boolean = false
        var usesSurestream: Boolean = false
    }
}
