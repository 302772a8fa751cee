/*
 * A channel's chat rules with its name and icon URL; approvedUnbanRequest is mutable and defaults
 * to null.
 */
package tv.twitch.android.shared.chat.pub.rules

import tv.twitch.android.shared.chat.pub.model.unbanrequests.ApprovedUnbanRequest

data class ChatRulesModel(
    val id: String,
    val rules: List<String>,
    val channelName: String,
    val channelIconUrl: String,
    var approvedUnbanRequest: ApprovedUnbanRequest? = null
)
