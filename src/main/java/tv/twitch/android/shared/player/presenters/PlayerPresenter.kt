/*
 * Base contract shared by the player presenters. It covers read-only playback state and its
 * streams (qualities, position, manifest, video time, stats and presenter state), settings such as
 * captions, quality and playback rate, control of the error and mature-gate UI, and transport
 * controls. It extends LifecycleAware and Backgroundable, so lifecycle and background handling can
 * drive it.
 */
package tv.twitch.android.shared.player.presenters

import io.reactivex.Flowable
import io.reactivex.Observable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.models.ads.AdPlaybackMode
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.provider.background.audio.Backgroundable
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.models.PlayerQualitySet
import tv.twitch.android.shared.player.models.VideoStats
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

interface PlayerPresenter : LifecycleAware, Backgroundable {
    val mediaQualities: PlayerQualitySet
    val playerImplementation: PlayerImplementation?
    val currentPositionInMs: Int
    val currentSegmentOffsetInSeconds: Long
    val manifestObservable: Observable<ManifestResponse>
    val videoTimeObservable: Observable<Int>
    val videoStatsObservable: Observable<VideoStats>
    val playerPresenterState: PlayerPresenterState
    val playerPresenterStateFlowable: Flowable<PlayerPresenterState>
    val hasCC: Boolean
    val isDrmContent: Boolean
    val playerTracker: IPlayerPresenterTracker
    val adPlaybackMode: AdPlaybackMode
    var ccEnabled: Boolean
    var currentPlaybackQuality: String?

    fun playerStateObserver(): Flowable<PlayerPresenterState>

    fun playerMetadataObserver(): Flowable<PlayerEvent.Metadata>

    fun setShouldSaveLastWatchedPosition(shouldSave: Boolean)

    fun setAudioOnlyMode(isAudioOnlyMode: Boolean)

    fun setPlayerErrorFrameVisibility(isPlayerErrorFrameVisible: Boolean, isPlayerErrorFrameDismissable: Boolean)

    fun matureGateStream()

    fun setPlayerType(playerType: VideoRequestPlayerType)

    fun onPlayerModeChanged(playerMode: PlayerMode)

    /**
     * force defaults to false, so a plain call passes only the quality.
     */
    fun setQuality(quality: String, force: Boolean = false)

    fun removeMatureGate()

    /**
     * Every argument has a default, so a bare call shows the error UI with null resources and a
     * dismissable frame. The overload below takes a ManifestError instead.
     */
    fun showPlayerErrorUI(titleRes: Int? = null, bodyTextRes: Int? = null, ctaTextRes: Int? = null, dismissable: Boolean = true)

    fun showPlayerErrorUI(error: ManifestError)

    fun attachViewDelegate(viewDelegate: PlayerViewDelegate)

    fun getHandwaveLatencyMs(): Long

    /**
     * Nullable, matching the nullable rate that setPlaybackRate accepts.
     */
    fun getPlaybackRate(): Float?

    fun setPlaybackRate(rate: Float?)

    fun getPlaybackState(): TwitchPlayer.PlaybackState

    fun isCCAvailableObserver(): Flowable<Boolean>

    /**
     * ClipPlayerPresenter's override names these parameters recoverable and code, and ignores
     * both.
     */
    fun onRecoverableError(restartAtLivePosition: Boolean, currentPlayerPosition: Int?)

    fun resume()

    fun pause()

    fun stop()
}
