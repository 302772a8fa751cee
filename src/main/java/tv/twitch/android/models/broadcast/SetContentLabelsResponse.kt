/*
 * Content-label update outcome: a singleton success, or an error with a code and message.
 */
package tv.twitch.android.models.broadcast

sealed class SetContentLabelsResponse {
    data class Error(
        val code: SetContentLabelsErrorCode,
        val message: String
    ) : SetContentLabelsResponse()

    object Success : SetContentLabelsResponse()
}
