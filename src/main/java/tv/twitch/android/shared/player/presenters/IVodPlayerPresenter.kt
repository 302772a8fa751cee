/*
 * Contract for VOD playback, combining player and ad presenter members with seeking, replay,
 * progress updates and collection tracking.
 */
package tv.twitch.android.shared.player.presenters

import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.player.SeekTrigger
import tv.twitch.android.models.videos.VodModel

interface IVodPlayerPresenter : PlayerPresenter, IAdPlayerPresenter {
    /**
     * A null videoTimeMs leaves the start position to the implementation, and quality defaults to
     * the presenter's current quality.
     */
    fun play(
        videoTimeMs: Int? = null,
        quality: String? = currentPlaybackQuality
    )

    fun seekTo(positionMs: Int)

    fun seekTo(positionMs: Int, trigger: SeekTrigger)

    fun seekBy(offsetMs: Int, trigger: SeekTrigger)

    fun onProgressUpdated()

    fun setCollectionTrackingFields(collection: CollectionVodModel, trackingSource: String)

    fun replayVod()

    /**
     * initialPositionMs defaults to 0, the start of the VOD.
     */
    fun init(
        model: VodModel,
        initialPositionMs: Int = 0,
        quality: String? = currentPlaybackQuality
    )

    fun getCurrentVideoTimeInMs(): Int?

    fun getVideoDurationInMs(): Int?

    override val currentPositionInMs: Int

    val durationInMs: Int
}
