/*
 * Plays one clip asset as MP4. It fetches the asset's URL for a chosen quality, opens it in the
 * inherited seekable player, and starts playback only once that preload has finished. init records
 * the clip, asset and start position, then begins the first preload. play waits on the preload
 * state and asks for a new preload when the position or quality differs. The state is Loading
 * during a fetch and Loaded after open; releaseResources resets it to Unloaded.
 */
package tv.twitch.android.shared.player.presenters

import android.content.Context

import io.reactivex.disposables.Disposable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.player.audiofocus.AudioFocusPresenter
import tv.twitch.android.shared.player.availability.PlayerAvailabilityTracker
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.fetchers.ClipUrlFetcher
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.trackers.PlayerPresenterTracker
import tv.twitch.android.shared.player.trackers.PlayerTrackingModel
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.valueOrDefault

class ClipAssetPlayerPresenter @Inject constructor(
    context: Context,
    videoRequestPlayerType: VideoRequestPlayerType,
    playerTrackerFactory: PlayerPresenterTracker.Factory,
    playerFactory: PlayerFactory,
    playerConfigurationFactory: PlayerConfiguration.Factory,
    private val clipUrlFetcher: ClipUrlFetcher,
    @Named("forceExoplayer") playerConfigFlag: Boolean,
    experimentHelper: ExperimentHelper,
    playerPoolExperiment: PlayerPoolExperiment,
    playerAvailabilityTracker: PlayerAvailabilityTracker,
    audioFocusPresenter: AudioFocusPresenter,
    fmpTracker: FmpTracker,
    fmpTrackingIdFactory: FmpTrackingId.Factory,
    referrerPropertiesProvider: ReferrerPropertiesProvider
) : SeekablePlayerPresenter(
    context,
    playerTrackerFactory.create(videoRequestPlayerType),
    playerFactory,
    experimentHelper,
    playerPoolExperiment,
    playerAvailabilityTracker,
    audioFocusPresenter,
    playerConfigurationFactory.create(ContentFormat.MP4, playerConfigFlag),
    fmpTracker,
    fmpTrackingIdFactory,
    referrerPropertiesProvider
) {
    /**
     * Tracks preload progress. fetchClipUrl, play and releaseResources push states to it, and the
     * subscriptions made in play react to it.
     */
    private val preloadSubject = StateObserver<PreloadState>()
    /**
     * The subscriptions made in play are held here and disposed through AutoDisposeProperty when
     * the presenter goes inactive.
     */
    private var playbackDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    private var preloadDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    private var clipModel: ClipModel? = null
    private var clipAsset: ClipAsset? = null
    /**
     * Holds the start position from init, so onRecoverableError restarts from there rather than
     * from where playback failed.
     */
    private var initialPosition = 0

    init {
        playerTracker.startSession(this)
        playerTracker.trackVideoInit()
    }

    fun replayClip() {
        loopVideo()
    }

    /**
     * The quality default is read at call time, so leaving it out keeps the quality already set.
     * Call this before play: fetchClipUrl does nothing while clipModel is null.
     */
    fun init(clip: ClipModel, asset: ClipAsset, initialPositionMs: Int = 0, initialQuality: String? = currentPlaybackQuality) {
        this.clipModel = clip
        this.clipAsset = asset
        this.initialPosition = initialPositionMs

        // Seeds the time subject so that play's default position matches this start, and a plain
        // play() does not force a second preload.
        videoTimeSubjectMs.onNext(initialPositionMs)
        currentPlaybackQuality = initialQuality
        clipUrlFetcher.loadClip(clip)
        playerTracker.setTrackingModel(PlayerTrackingModel.Clip(clip, asset))
        preloadClip(initialPositionMs, initialQuality)
    }

    /**
     * The quality must be set first, because `fetchClipUrl` reads it from
     * `currentPlaybackQuality`, not from a parameter.
     */
    private fun preloadClip(initialPositionMs: Int, initialQuality: String?) {
        currentPlaybackQuality = initialQuality
        preloadSubject.pushState(PreloadState.Loading)
        fetchClipUrl(initialPositionMs)
    }

    /**
     * Example: after init(clip, asset, 0), play() compares 0 with 0 and sees the same quality, so
     * it keeps the pending preload. play(5000) differs, so it pushes Unloaded and the clip is
     * preloaded again at 5000 ms.
     */
    fun play(initialPositionMs: Int = videoTimeSubjectMs.valueOrDefault(0), currentQuality: String? = currentPlaybackQuality) {
        playerPresenterStateSubject.onNext(PlayerPresenterState.Loading)
        stopRequested = false
        if (!(initialPositionMs == videoTimeSubjectMs.valueOrDefault(0) && currentQuality == currentPlaybackQuality)) {
            preloadSubject.pushState(PreloadState.Unloaded)
        }
        preloadDisposable = preloadSubject.stateObserver().ofType(PreloadState.Unloaded::class.java).take(1).safeSubscribe {
            preloadClip(initialPositionMs, currentQuality)
        }
        // Playback starts only if the presenter is still active and no stop was requested by the
        // time the state is Loaded.
        playbackDisposable = preloadSubject.stateObserver().ofType(PreloadState.Loaded::class.java)
            .filter { isActive && !stopRequested }
            .take(1).safeSubscribe {
                start()
            }
    }

    override fun releaseResources() {
        super.releaseResources()
        // Marks the preload as gone, so play's Unloaded subscription fetches and opens the clip
        // again.
        preloadSubject.pushState(PreloadState.Unloaded)
    }

    override fun onRecoverableError(isFatal: Boolean, currentPosition: Int?) {
        // Reload the clip URL from the initial position
        fetchClipUrl(this.initialPosition)
    }

    private fun fetchClipUrl(initialPositionMs: Int) {
        // Uses the clip's default asset when none was given, and maps the current quality string
        // through ClipQuality.fromString.
        clipModel?.let { clip ->
            clipUrlFetcher.fetchClipUrlForAssetQuality(clip, clipAsset ?: clip.defaultAsset, ClipQuality.fromString(currentPlaybackQuality))
                .directSubscribe(
                    {
                        open(it, TwitchPlayer.UrlSourceType.MP4)
                        if (initialPositionMs > 0) {
                            seekTo(initialPositionMs)
                        }
                        // Loaded is pushed only after open and any seek, so start in play never
                        // runs on an unopened player. If the fetch fails, the error is only logged
                        // and the state stays Loading.
                        preloadSubject.pushState(PreloadState.Loaded)
                    },
                    ClipUrlFetchErrorLogger
                )
        }
    }

    /**
     * Unloaded also comes from play when the position or quality changes.
     */
    sealed class PreloadState {
        object Loading : PreloadState()
        object Unloaded : PreloadState()
        object Loaded : PreloadState()
    }
}
