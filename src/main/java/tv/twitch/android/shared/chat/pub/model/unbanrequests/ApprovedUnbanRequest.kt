/*
 * Holds an approved unban request's id and the resolver's optional message.
 */
package tv.twitch.android.shared.chat.pub.model.unbanrequests

data class ApprovedUnbanRequest(val requestId: String, val resolverMessage: String?)
