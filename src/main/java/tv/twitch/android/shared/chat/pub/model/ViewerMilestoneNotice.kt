/*
 * An immutable record of a viewer's watch-streak milestone notice in chat, where several fields
 * may be absent.
 */
package tv.twitch.android.shared.chat.pub.model

import tv.twitch.chat.library.model.ChatMessageInfo

data class ViewerMilestoneNotice(val messageId: String, val userId: String, val username: String?, val userDisplayName: String?, val watchStreakValue: Int, val communityPointBonusAmount: Int?, val chatMessageInfo: ChatMessageInfo?)
