/*
 * Result of creating an unban request, either the new request id or an error.
 */
package tv.twitch.android.shared.chat.pub.model.unbanrequests

sealed class CreateUnbanRequestResponse {
    data class Success(val requestId: String) : CreateUnbanRequestResponse()
    data class Error(val error: CreateUnbanRequestError) : CreateUnbanRequestResponse()
}
