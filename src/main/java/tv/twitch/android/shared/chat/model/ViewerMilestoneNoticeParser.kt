/*
 * Turns generic chat notices of type viewermilestone into viewer milestone events, but only for
 * the watch-streak category. parseNotice reads the streak value and an optional reward from the
 * notice tags. It copies the user details and message info into a ViewerMilestoneNotice, wrapped
 * with the channel id. Any other category yields null.
 */
package tv.twitch.android.shared.chat.model

import javax.inject.Inject
import tv.twitch.android.shared.chat.events.ChatGenericNoticeEventParser
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.model.ViewerMilestoneNotice
import tv.twitch.chat.library.model.ChatGenericMessageNotice

class ViewerMilestoneNoticeParser @Inject constructor() : ChatGenericNoticeEventParser.ChatNoticeEventsParser {
    override fun getMessageType() = "viewermilestone"

    override fun parseNotice(channelId: Int, notice: ChatGenericMessageNotice): ChatNoticeEvent? {
        return if (notice.messageInfo.messageTags["msg-param-category"] == "watch-streak") {
            // A missing or non-integer msg-param-value drops the whole notice by returning null
            // from parseNotice.
            val watchStreakValue =
                notice.messageInfo.messageTags["msg-param-value"]?.toIntOrNull() ?: return null
            // A missing or non-numeric reward leaves communityPointBonusAmount null and keeps the
            // notice.
            val copoReward = notice.messageInfo.messageTags["msg-param-copoReward"]?.toIntOrNull()

            ChatNoticeEvent.ViewerMilestoneNoticeEvent(
                channelId,
                ViewerMilestoneNotice(
                    messageId = notice.messageId,
                    userId = notice.messageInfo.userInfo.userId.toString(),
                    username = notice.messageInfo.userInfo.userName,
                    userDisplayName = notice.messageInfo.userInfo.displayName,
                    watchStreakValue = watchStreakValue,
                    communityPointBonusAmount = copoReward,
                    chatMessageInfo = notice.messageInfo
                )
            )
        } else null
    }
}
