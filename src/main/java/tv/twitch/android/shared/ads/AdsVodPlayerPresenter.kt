/*
 * Wraps a VodPlayerPresenter and forwards almost every IVodPlayerPresenter member to it, adding
 * handling for client-side ad breaks around VOD content. Ad events from the injected flowable
 * drive a small cycle. The first ad in a pod marks a client ad as active, pauses content and
 * stores its position. The last ad in the pod, or any ad error, clears the ad mode, seeks back to
 * the stored position and asks the wrapped presenter to start the stream. Two play/pause command
 * streams from PlayPauseCommandController pause or resume content and keep the paused flag that
 * togglePlayPauseState reads. All subscriptions and the loudness normalizer's audio level provider
 * are set up at construction, and onDestroy clears the provider.
 */
package tv.twitch.android.shared.ads

import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.ads.AdPlaybackMode
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.context.SessionPlayerState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.AudioFocusEvent
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.SeekTrigger
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.PlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.context.AdSessionManifest
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.PlayPauseCommandController
import tv.twitch.android.shared.player.audiofocus.AudioFocusPresenter
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.models.PlayerQualitySet
import tv.twitch.android.shared.player.models.VideoStats
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.player.presenters.VodPlayerPresenter
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.util.mainThread

/**
 * The ad state is kept in two fields: the content position to return to after a pod, and the last
 * paused flag from the controller. Everything else lives in the wrapped presenter.
 */
class AdsVodPlayerPresenter @Inject constructor(
    private val vodPlayerPresenter: VodPlayerPresenter,
    @Named private val adsEventFlowable: Flowable<AdEvent>,
    private val adsLoudnessNormalizer: AdsLoudnessNormalizer,
    audioFocusEventDataUpdater: DataUpdater<AudioFocusEvent>,
    private val playPauseCommandController: PlayPauseCommandController,
    private val overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>
) : BasePresenter(), IVodPlayerPresenter {

    /**
     * Taken from the wrapped presenter, so focus requests made on ad resume go through the same
     * audio focus presenter the content player uses.
     */
    private val audioFocusPresenter: AudioFocusPresenter = vodPlayerPresenter.audioFocusPresenter

    /**
     * Content position in milliseconds to seek back to when a pod ends or an ad fails. It starts
     * at 0 and is only written on a pod's first ad or on an error, so a pod ending without either
     * seeks to the value from the previous break.
     */
    private var contentPauseTimeForAd = 0
    /**
     * Mirrors the last value of shouldPlayerPlay: true after Pause, false after Play. It starts
     * false, so a toggle before any emission pushes PauseClicked.
     */
    private var isPlayerPaused = false

    /**
     * Subscriptions start here, so ad and play/pause events are handled from construction on, not
     * from a later lifecycle call.
     */
    init {
        registerSubPresentersForLifecycleEvents(vodPlayerPresenter, playPauseCommandController)
        observeAdEvents()
        // Lets the audio focus presenter publish focus events into the injected updater.
        audioFocusPresenter.pushAudioFocusEventsBasedOnActions(audioFocusEventDataUpdater)
        // The normalizer reads audio levels from the wrapped presenter until onDestroy sets this
        // back to null.
        adsLoudnessNormalizer.audioLevelProvider = vodPlayerPresenter
        sendAndReceivePlayPauseActions()
    }

    /**
     * Stored on the wrapped presenter, so the ad handlers below change the content player's own
     * mode, not a copy.
     */
    override var adPlaybackMode: AdPlaybackMode
        get() = vodPlayerPresenter.adPlaybackMode
        set(value) {
            vodPlayerPresenter.adPlaybackMode = value
        }
    override var isActive: Boolean
        get() = vodPlayerPresenter.isActive
        set(value) {
            vodPlayerPresenter.isActive = value
        }

    override fun attachViewDelegate(viewDelegate: PlayerViewDelegate) {
        vodPlayerPresenter.attachViewDelegate(viewDelegate)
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
        // Drops the reference set in init, so the normalizer no longer reads levels from the
        // destroyed presenter.
        adsLoudnessNormalizer.audioLevelProvider = null
    }

    override fun onPlayerModeChanged(playerMode: PlayerMode) {
        vodPlayerPresenter.onPlayerModeChanged(playerMode)
    }

    /**
     * Pushes a play or pause click to the theatre overlay, depending on the last known
     * paused state, and returns that state.
     */
    fun togglePlayPauseState(): Boolean {
        // Decides from the flag as it is now, and the flag changes only when shouldPlayerPlay
        // emits, so the returned value is the state before the toggle. For example, while playing
        // it pushes PauseClicked and returns false.
        when (isPlayerPaused) {
            true -> overlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.MediaControls.PlayClicked(RxPlayerOverlayEvent.Source.THEATRE))
            false -> overlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.MediaControls.PauseClicked(RxPlayerOverlayEvent.Source.THEATRE))
        }
        return isPlayerPaused
    }

    private fun observeAdEvents() {
        // AdResumeEvent asks for audio focus again, and any event type not matched here is
        // ignored.
        directSubscribe(adsEventFlowable.mainThread()) { event ->
            when (event) {
                is AdEvent.ClientSide.AdPlaybackStarted -> onAdPlaybackStarted(event.adMetadata)
                is AdEvent.ClientSide.AdPlaybackCompleted -> onAdPlaybackCompleted(event.adMetadata)
                is AdEvent.AdErrorEvent -> onAdError()
                is AdEvent.AdResumeEvent -> audioFocusPresenter.requestAudioFocus()
                else -> Unit
            }
        }
    }

    private fun onAdPlaybackStarted(metadata: AdMetadata) {
        // Only the first ad pauses content. For a pod of three ads, the starts of ads two and
        // three change nothing, so the position stored at ad one survives until ad three
        // completes.
        if (metadata.isFirstAdInPod()) {
            adPlaybackMode = AdPlaybackMode.ClientAdActive(false)
            pause()
            // Read after pause(), so the stored point is where content paused. For example,
            // pausing at 30,000 ms stores 30,000 ms, and content resumes there once the pod ends.
            contentPauseTimeForAd = currentPositionInMs
        }
    }

    /**
     * Errors always end the break at once, whatever ad in the pod failed, and content resumes from
     * where the player is when the error arrives.
     */
    private fun onAdError() {
        // Overwrites any position stored at ad start.
        contentPauseTimeForAd = currentPositionInMs
        // A null metadata forces the restore branch in onAdPlaybackCompleted.
        onAdPlaybackCompleted(null)
    }

    private fun onAdPlaybackCompleted(metadata: AdMetadata?) {
        // Completion of a non-last ad leaves the ad mode active and content paused. Restoring
        // clears the mode first, then seeks to the stored position, then starts the stream.
        if (metadata == null || metadata.isLastAdInPod()) {
            adPlaybackMode = AdPlaybackMode.NotPlayingAd
            vodPlayerPresenter.seekTo(contentPauseTimeForAd)
            vodPlayerPresenter.maybeStartStream()
        }
    }

    private fun sendAndReceivePlayPauseActions() {
        // Drives the content player. Pause goes straight to pause(), while Play first gives the
        // tracker a new playback session id, so tracking after the resume uses the new id.
        directSubscribe(playPauseCommandController.shouldContentPlayerPlay()) {
            when (it) {
                PlayPauseCommandController.PlayPauseChange.Pause -> {
                    pause()
                }
                PlayPauseCommandController.PlayPauseChange.Play -> {
                    playerTracker.generateNewPlaybackSessionId()
                    resume()
                }
            }
        }

        // This second stream only updates the paused flag read by togglePlayPauseState and does
        // not itself pause or resume anything.
        directSubscribe(playPauseCommandController.shouldPlayerPlay()) {
            isPlayerPaused = when (it) {
                PlayPauseCommandController.PlayPauseChange.Pause -> true
                PlayPauseCommandController.PlayPauseChange.Play -> false
            }
        }
    }

    override fun createAdTrackingSnapshot(
        model: ChannelModel?,
        clientAdRequestMetadata: ClientAdRequestMetadata,
        autoPlay: Boolean,
        playerType: String?,
        clientBreakId: String?
    ): IPlayerAdTrackingSnapshot {
        // Built from the wrapped presenter's state at call time plus the request metadata. Content
        // mode is always VOD, the player type is always NORMAL, there is no stream model, and
        // picture-by-picture is off. clientBreakId becomes the video session id, and the audio
        // level is converted to Float for the volume.
        return PlayerAdTrackingSnapshot(
            contentMode = ContentMode.VOD,
            playbackSessionId = vodPlayerPresenter.playerTracker.playbackSessionId,
            playerImplementation = vodPlayerPresenter.playerImplementation,
            isFallbackPlayer = vodPlayerPresenter.usesFallbackPlayer,
            videoRequestPlayerType = VideoRequestPlayerType.NORMAL,
            position = clientAdRequestMetadata.adBreakPosition,
            timebreak = clientAdRequestMetadata.timebreakSec,
            channel = model,
            streamModel = null,
            vodTrackingType = vodPlayerPresenter.vodModel,
            pbypEnabled = false,
            commercialId = clientAdRequestMetadata.commercialId,
            videoSessionId = clientBreakId,
            playerSize = vodPlayerPresenter.playerTracker.playerSize,
            isPlayerVisible = vodPlayerPresenter.isPlayerVisible(),
            playerVolume = vodPlayerPresenter.audioLevel.toFloat(),
            isPlayerMuted = vodPlayerPresenter.isMuted,
        )
    }

    override fun lifecycleStateObserver(): Flowable<LifecycleAware.LifecycleState> {
        return vodPlayerPresenter.lifecycleStateObserver()
    }
    /**
     * From here on, members forward to the wrapped presenter with no added logic.
     */
    override var ccEnabled: Boolean
        get() = vodPlayerPresenter.ccEnabled
        set(value) {
            vodPlayerPresenter.ccEnabled = value
        }
    override var currentPlaybackQuality: String?
        get() = vodPlayerPresenter.currentPlaybackQuality
        set(value) {
            vodPlayerPresenter.currentPlaybackQuality = value
        }
    /**
     * The ad handlers read this to store the content position, so it must report the content
     * player's position.
     */
    override val currentPositionInMs: Int
        get() = vodPlayerPresenter.currentPositionInMs
    override fun getCurrentVideoTimeInMs(): Int? = vodPlayerPresenter.getCurrentVideoTimeInMs()
    override val durationInMs: Int
        get() = vodPlayerPresenter.durationInMs
    override fun getHandwaveLatencyMs(): Long = vodPlayerPresenter.getHandwaveLatencyMs()
    override val hasCC: Boolean
        get() = vodPlayerPresenter.hasCC
    override val manifestObservable: Observable<ManifestResponse>
        get() = vodPlayerPresenter.manifestObservable
    override val mediaQualities: PlayerQualitySet
        get() = vodPlayerPresenter.mediaQualities
    override fun getPlaybackRate(): Float? = vodPlayerPresenter.getPlaybackRate()
    override fun setPlaybackRate(rate: Float?) {
        vodPlayerPresenter.setPlaybackRate(rate)
    }
    override fun getPlaybackState(): TwitchPlayer.PlaybackState = vodPlayerPresenter.getPlaybackState()
    override val playerImplementation: PlayerImplementation
        get() = vodPlayerPresenter.playerImplementation
    override val playerPresenterState: PlayerPresenterState
        get() = vodPlayerPresenter.playerPresenterState
    override val playerPresenterStateFlowable: Flowable<PlayerPresenterState>
        get() = vodPlayerPresenter.playerPresenterStateFlowable
    override val playerTracker: IPlayerPresenterTracker
        get() = vodPlayerPresenter.playerTracker
    override val sessionPlayerState: SessionPlayerState
        get() = vodPlayerPresenter.sessionPlayerState
    override fun getVideoDurationInMs(): Int? = vodPlayerPresenter.getVideoDurationInMs()
    override val currentSegmentOffsetInSeconds: Long
        get() = vodPlayerPresenter.currentSegmentOffsetInSeconds
    override val videoStatsObservable: Observable<VideoStats>
        get() = vodPlayerPresenter.videoStatsObservable
    override val videoTimeObservable: Observable<Int>
        get() = vodPlayerPresenter.videoTimeObservable

    override fun init(vod: VodModel, startPosition: Int, source: String?) {
        vodPlayerPresenter.init(vod, startPosition, source)
    }

    override fun isCCAvailableObserver(): Flowable<Boolean> {
        return vodPlayerPresenter.isCCAvailableObserver()
    }

    override val isDrmContent: Boolean
        get() = vodPlayerPresenter.isDrmContent
    override fun matureGateStream() {
        vodPlayerPresenter.matureGateStream()
    }

    override fun onProgressUpdated() {
        vodPlayerPresenter.onProgressUpdated()
    }

    /**
     * Called both by the first ad of a pod and by Pause commands from the controller.
     */
    override fun pause() {
        vodPlayerPresenter.pause()
    }

    override fun play(position: Int?, source: String?) {
        vodPlayerPresenter.play(position, source)
    }

    override fun playerMetadataObserver(): Flowable<PlayerEvent.Metadata> {
        return vodPlayerPresenter.playerMetadataObserver()
    }

    override fun playerStateObserver(): Flowable<PlayerPresenterState> {
        return vodPlayerPresenter.playerStateObserver()
    }

    override fun removeMatureGate() {
        vodPlayerPresenter.removeMatureGate()
    }

    override fun replayVod() {
        vodPlayerPresenter.replayVod()
    }

    /**
     * Reached from Play commands after a new playback session id is generated.
     */
    override fun resume() {
        vodPlayerPresenter.resume()
    }

    override fun seekBy(offset: Int, seekTrigger: SeekTrigger) {
        vodPlayerPresenter.seekBy(offset, seekTrigger)
    }

    /**
     * onAdPlaybackCompleted calls the wrapped presenter's seekTo directly, so any change here does
     * not affect the restore after an ad break.
     */
    override fun seekTo(position: Int) {
        vodPlayerPresenter.seekTo(position)
    }

    override fun seekTo(position: Int, seekTrigger: SeekTrigger) {
        vodPlayerPresenter.seekTo(position, seekTrigger)
    }

    override fun setAudioOnlyMode(enabled: Boolean) {
        vodPlayerPresenter.setAudioOnlyMode(enabled)
    }

    override fun setCollectionTrackingFields(
        collectionItem: CollectionVodModel,
        collectionId: String
    ) {
        vodPlayerPresenter.setCollectionTrackingFields(collectionItem, collectionId)
    }

    override fun setIsBeingUsedInBackgroundAudio(isBeingUsed: Boolean) {
        vodPlayerPresenter.setIsBeingUsedInBackgroundAudio(isBeingUsed)
    }

    override fun setPlayerErrorFrameVisibility(visible: Boolean, retryVisible: Boolean) {
        vodPlayerPresenter.setPlayerErrorFrameVisibility(visible, retryVisible)
    }

    override fun setPlayerType(playerType: VideoRequestPlayerType) {
        vodPlayerPresenter.setPlayerType(playerType)
    }

    override fun setQuality(audioOnlyName: String, userSelected: Boolean) {
        vodPlayerPresenter.setQuality(audioOnlyName, userSelected)
    }

    override fun setShouldSaveLastWatchedPosition(shouldSave: Boolean) {
        vodPlayerPresenter.setShouldSaveLastWatchedPosition(shouldSave)
    }

    override fun showPlayerErrorUI(
        errorRes: Int?,
        descriptionRes: Int?,
        actionRes: Int?,
        retryable: Boolean
    ) {
        vodPlayerPresenter.showPlayerErrorUI(errorRes, descriptionRes, actionRes, retryable)
    }

    override fun showPlayerErrorUI(manifestError: ManifestError) {
        vodPlayerPresenter.showPlayerErrorUI(manifestError)
    }

    override fun stop() {
        vodPlayerPresenter.stop()
    }

    override fun onRecoverableError(restartAtLivePosition: Boolean, currentPlayerPosition: Int?) {
        vodPlayerPresenter.onRecoverableError(restartAtLivePosition, currentPlayerPosition)
    }

    override fun successfulManifestObserver(): Flowable<AdSessionManifest> {
        return vodPlayerPresenter.successfulManifestObserver()
    }

}
