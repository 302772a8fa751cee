/*
 * Result of fetching a channel's session: none, with an eligibility flag, active, or a failure.
 */
package tv.twitch.android.shared.qna.pub.models

sealed class QnaSessionResponse {
    data class NoSession(
            val isEligible: Boolean
    ) : QnaSessionResponse()
    data class ActiveSession(val session: QnaSession) : QnaSessionResponse()
    /**
     * A singleton carrying no detail about why the fetch failed.
     */
    object Error : QnaSessionResponse()
}
