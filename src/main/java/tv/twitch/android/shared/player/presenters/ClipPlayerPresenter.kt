/*
 * Plays a single clip through an MP4 player, on top of SeekablePlayerPresenter. init records the
 * clip and start position, primes clipUrlFetcher with loadClip, sets the tracking model and
 * preloads. play then waits on preloadSubject, whose PreloadState moves through Unloaded, Loading
 * and Loaded, and calls start once Loaded is seen. A changed position or quality in play, or a
 * call to releaseResources, pushes Unloaded, and play's first subscription answers that by
 * preloading again. init has to run before play, because preloading reads clipModel and takes its
 * URLs from the fetcher.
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
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.valueOrDefault

/**
 * The tracker is created for CLIP requests and the player configuration for MP4 content, with
 * enableFallback passed straight into that configuration.
 */
class ClipPlayerPresenter @Inject constructor(
    context: Context,
    playerTrackerFactory: PlayerPresenterTracker.Factory,
    playerFactory: PlayerFactory,
    playerConfigurationFactory: PlayerConfiguration.Factory,
    private val clipUrlFetcher: ClipUrlFetcher,
    @Named enableFallback: Boolean,
    experimentHelper: ExperimentHelper,
    playerPoolExperiment: PlayerPoolExperiment,
    playerAvailabilityTracker: PlayerAvailabilityTracker,
    audioFocusPresenter: AudioFocusPresenter,
    fmpTracker: FmpTracker,
    fmpTrackingIdFactory: FmpTrackingId.Factory,
    referrerPropertiesProvider: ReferrerPropertiesProvider
) : SeekablePlayerPresenter(
    context,
    playerTrackerFactory.create(VideoRequestPlayerType.CLIP),
    playerFactory,
    experimentHelper,
    playerPoolExperiment,
    playerAvailabilityTracker,
    audioFocusPresenter,
    playerConfigurationFactory.create(ContentFormat.MP4, enableFallback),
    fmpTracker,
    fmpTrackingIdFactory,
    referrerPropertiesProvider
) {
    /**
     * Set by init. While it is null, preloadClip takes the fetch branch and onRecoverableError
     * does nothing.
     */
    private var clipModel: ClipModel? = null
    /**
     * Holds the preload progress that the two subscriptions made in play react to.
     */
    private val preloadSubject = StateObserver<PreloadState>()

    /**
     * Marked DisposeOn.INACTIVE, so a pending start or preload is tied to the presenter staying
     * active.
     */
    private var playbackDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    private var preloadDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    sealed class PreloadState {
        object Unloaded : PreloadState()
        object Loading : PreloadState()
        object Loaded : PreloadState()
    }

    /**
     * Runs at construction, so the tracker session starts before init supplies a tracking model.
     */
    init {
        playerTracker.startSession(this)
        playerTracker.trackVideoInit()
    }

    fun replayClip() {
        loopVideo()
    }

    /**
     * The position is written into videoTimeSubjectMs. A later play with default arguments
     * therefore sees no change and reuses this preload instead of forcing another.
     */
    fun init(
        clip: ClipModel,
        asset: ClipAsset,
        initialPositionMs: Int,
        quality: String?
    ) {
        clipModel = clip
        videoTimeSubjectMs.onNext(initialPositionMs)
        currentPlaybackQuality = quality
        clipUrlFetcher.loadClip(clip)
        playerTracker.setTrackingModel(
            PlayerTrackingModel.Clip(
                clip,
                asset
            )
        )

        preloadClip(initialPositionMs, quality)
    }

    /**
     * Ends in Loaded on success. If the URL fetch fails, the error is only logged and the state
     * stays Loading, so play does not start.
     */
    private fun preloadClip(initialPositionMs: Int, quality: String?) {
        currentPlaybackQuality = quality

        preloadSubject.pushState(PreloadState.Loading)

        // Clips with a parent clip open webClipUrl directly, or an empty string if it is null.
        // They are marked Loaded at once, without seeking to initialPositionMs.
        if (clipModel?.parentClipId != null) {
            clipModel?.let { clip ->
                open(
                    clip.webClipUrl.orEmpty(),
                    TwitchPlayer.UrlSourceType.MP4
                )
            }
            preloadSubject.pushState(PreloadState.Loaded)
        } else {
            val clipQuality = ClipQuality.fromString(quality)
            // Only the first emitted URL is used. Example: with initialPositionMs 4000 the URL is
            // opened and then seeked to 4000 ms, while 0 skips the seek.
            clipUrlFetcher.fetchUrlForQuality(clipQuality)
                .take(1)
                .directSubscribe(
                    { url ->
                        open(url, TwitchPlayer.UrlSourceType.MP4)
                        if (initialPositionMs > 0) {
                            seekTo(initialPositionMs)
                        }
                        preloadSubject.pushState(PreloadState.Loaded)
                    },
                    { e ->
                        Logger.e(LogTag.CLIP_PLAYER, "Error fetching clip URL", e)
                    }
                )
        }
    }

    fun play(
        initialPositionMs: Int = videoTimeSubjectMs.valueOrDefault(0),
        quality: String? = currentPlaybackQuality
    ) {
        // Reports Loading right away and clears an earlier stop request, so the Loaded filter
        // below can pass.
        playerPresenterStateSubject.onNext(PlayerPresenterState.Loading)
        stopRequested = false

        // Example: videoTimeSubjectMs holds 0 and play(5000) is called, so Unloaded is pushed and
        // the clip is preloaded again at 5000 ms. A call with default arguments compares equal and
        // keeps the current preload.
        if (initialPositionMs != videoTimeSubjectMs.valueOrDefault(0) || quality != currentPlaybackQuality) {
            preloadSubject.pushState(PreloadState.Unloaded)
        }

        // If the preload has not occurred yet, then try to preload the player before attempting to start playback
        preloadDisposable = preloadSubject.stateObserver()
            .ofType(PreloadState.Unloaded::class.java)
            .take(1)
            .safeSubscribe {
                preloadClip(initialPositionMs, quality)
            }

        // Start the playback when the media has finished preloading
        playbackDisposable = preloadSubject.stateObserver()
            .ofType(PreloadState.Loaded::class.java)
            .filter { isActive && !stopRequested }
            .take(1)
            .safeSubscribe {
                // Reached only for the first Loaded seen while the presenter is active and no stop
                // has been requested since this call.
                start()
            }
    }

    /**
     * Marks the media unloaded after the base class releases it, so the next play preloads again
     * rather than waiting for a Loaded that no longer holds.
     */
    override fun releaseResources() {
        super.releaseResources()
        preloadSubject.pushState(PreloadState.Unloaded)
    }

    /**
     * Both arguments are ignored. The clip is only reloaded into clipUrlFetcher, and
     * preloadSubject is left as it is.
     */
    override fun onRecoverableError(recoverable: Boolean, code: Int?) {
        // Reload the clip so playback can recover from the error.
        clipModel?.let { clip ->
            clipUrlFetcher.loadClip(clip)
        }
    }
}
