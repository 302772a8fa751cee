/*
 * Submits message text as a question to a channel's Q&A session and emits one response.
 */
package tv.twitch.android.shared.qna.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.qna.pub.models.CreateQnaSubmissionResponse

interface QnaSubmissionApi {
    fun createSubmission(channelId: String, sessionId: String, messageText: String): Single<CreateQnaSubmissionResponse>
}
