/*
 * A contract for stream presenters that combines PlayerPresenter and IAdPlayerPresenter. Callers
 * initialize it from a Playable or a StreamModel, then play at a quality, and they can refetch or
 * invalidate the manifest and observe ad tracking snapshots.
 */
package tv.twitch.android.shared.player.presenters

import io.reactivex.Flowable
import tv.twitch.android.models.Playable
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot

interface StreamPlayerPresenter : PlayerPresenter, IAdPlayerPresenter {
    fun initialize(
        playable: Playable,
        isAutoPlay: Boolean = false,
        onError: ((Throwable, Playable) -> Unit)? = null
    )

    fun initializeWithStreamModel(stream: StreamModel, isAutoPlay: Boolean = false)

    /**
     * The default is read from currentPlaybackQuality at each call, so play() keeps the quality
     * that is active at that moment.
     */
    fun play(playbackQuality: String? = currentPlaybackQuality)

    /**
     * Returns the current playback position in milliseconds.
     * Implementations may use different sources for this value.
     */
    override val currentPositionInMs: Int
    val adTrackingStateObservable: Flowable<IPlayerAdTrackingSnapshot>
    fun fetchNewManifest(isForcedFastBurst: Boolean = false, fastBurstRetryCount: Int? = null)
    fun invalidateManifest()
}
