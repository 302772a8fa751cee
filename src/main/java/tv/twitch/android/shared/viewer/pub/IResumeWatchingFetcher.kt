package tv.twitch.android.shared.viewer.pub

import io.reactivex.Completable
import io.reactivex.Single
import tv.twitch.android.models.Playable
import tv.twitch.android.models.VodAndInitialPosition
import tv.twitch.android.models.videos.VodModel

/**
 * Where the user stopped watching each video, so that it resumes there.
 */
interface IResumeWatchingFetcher {
    /**
     * The VOD of the playable, with the position to start it at: [initialPosition] when given,
     * else where the user stopped watching it.
     */
    fun getVodModelAndInitialPositionFromVodPlayable(
        playable: Playable,
        initialPosition: Int?,
        appSessionId: String,
        skipAdSegments: Boolean
    ): Single<VodAndInitialPosition>

    fun getLastWatchedPositionInSecondsForVod(vodModel: VodModel): Int?

    fun hasPositionForVod(vodId: String?): Boolean

    fun putLastWatchedPositionForVideo(userId: Int, vodId: String, position: Int, forceUpdate: Boolean): Completable

    /**
     * Forgets every position (the user signed out).
     */
    fun reset()
}
