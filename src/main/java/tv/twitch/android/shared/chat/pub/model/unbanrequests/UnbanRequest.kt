/*
 * One unban request's id, status, creation time as a string, validity flag and optional resolver
 * message.
 */
package tv.twitch.android.shared.chat.pub.model.unbanrequests

data class UnbanRequest(
    val requestId: String,
    val status: UnbanRequestStatus,
    val createdAt: String,
    val isValid: Boolean,
    val resolverMessage: String?
)
