package tv.twitch.android.shared.chomments.pub

import io.reactivex.Completable
import io.reactivex.Single
import tv.twitch.android.models.chomments.ChommentResponse

/**
 * The chat replay comments of videos: a page of a video's comments from a position (seconds into
 * the video) or after a page's cursor, and a moderator's deletion of one.
 */
interface ChommentsApi {
    fun getChomments(vodId: String, contentOffsetSeconds: Int?, cursor: String?): Single<ChommentResponse>

    fun deleteChomment(chommentId: String): Completable
}
