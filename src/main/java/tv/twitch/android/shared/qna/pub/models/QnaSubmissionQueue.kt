/*
 * Submissions loaded for one session, flagged once every submission is fetched.
 */
package tv.twitch.android.shared.qna.pub.models

data class QnaSubmissionQueue(
        val channelId: Int,
        val sessionId: String,
        val submissions: List<QnaSubmission>,
        val hasFetchedAllSubmissions: Boolean
)
