/*
 * Outcome of submitting a question: either the new submission's id or an error code.
 */
package tv.twitch.android.shared.qna.pub.models

sealed class CreateQnaSubmissionResponse {
    data class SubmissionCreated(val submissionId: String) : CreateQnaSubmissionResponse()
    data class Error(val code: CreateQnaSubmissionErrorCode) : CreateQnaSubmissionResponse()
}
