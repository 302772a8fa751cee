/*
 * Fetches a channel's current Q&A session as a single response.
 */
package tv.twitch.android.shared.qna.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.qna.pub.models.QnaSessionResponse

interface QnASessionApi {
    fun getActiveQnaSession(channelId: String): Single<QnaSessionResponse>
}
