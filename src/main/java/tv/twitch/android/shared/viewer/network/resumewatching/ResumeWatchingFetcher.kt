package tv.twitch.android.shared.viewer.network.resumewatching

import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import tv.twitch.android.models.Playable
import tv.twitch.android.models.PlayableId
import tv.twitch.android.models.VodAndInitialPosition
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.player.network.vod.IVodApi
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher

/**
 * Where the user stopped watching each video. A position put during this session wins over the
 * viewing history the video came with; reset() forgets the session's positions.
 */
class ResumeWatchingFetcher @Inject constructor(
    private val vodApi: IVodApi,
    private val playableModelParser: PlayableModelParser
) : IResumeWatchingFetcher {

    private val positions = ConcurrentHashMap<String, Int>()

    /**
     * A complete VOD model is used as it is; otherwise (another playable, or a model without its
     * muted segments or ad properties, which skipAdSegments tells) the VOD is fetched by its id.
     */
    override fun getVodModelAndInitialPositionFromVodPlayable(
        playable: Playable,
        initialPosition: Int?,
        appSessionId: String,
        skipAdSegments: Boolean
    ): Single<VodAndInitialPosition> {
        val vod = if (playable is VodModel && !skipAdSegments) {
            Single.just(playable)
        } else {
            val id = (playableModelParser.parseModelItemId(playable) as? PlayableId.VodId)?.id
                ?: return Single.error(IllegalArgumentException("Not a video: $playable"))
            vodApi.getVod(id)
        }
        return vod.map { VodAndInitialPosition(it, initialPosition ?: getLastWatchedPositionInSecondsForVod(it) ?: 0) }
    }

    override fun getLastWatchedPositionInSecondsForVod(vodModel: VodModel): Int? =
        positions[vodModel.id] ?: vodModel.viewingHistoryPositionSec

    override fun hasPositionForVod(vodId: String?): Boolean = vodId != null && (positions[vodId] ?: 0) > 0

    /**
     * Kept for this session: no service of the app takes a video's position.
     */
    override fun putLastWatchedPositionForVideo(userId: Int, vodId: String, position: Int, forceUpdate: Boolean): Completable =
        Completable.fromAction { positions[vodId] = position }

    override fun reset() {
        positions.clear()
    }
}
