/*
 * A session's id, status and prompt, plus the spotlighted submission or null.
 */
package tv.twitch.android.shared.qna.pub.models

data class QnaSession(
        val id: String,
        val status: QnaSessionStatus,
        val prompt: String,
        val currentSpotlight: QnaSubmission?
)
