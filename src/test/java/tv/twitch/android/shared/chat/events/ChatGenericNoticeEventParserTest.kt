/*
 * Checks that the generic notice parser sends a chat notice to the reward-gift, viewer-milestone
 * or charity-donation parser according to its message type. It also checks that the parser returns
 * null for other types, for a null notice and for a notice that lacks needed tags. One helper
 * builds each notice from a type and a tag map, with a fixed sender, timestamp and notice id.
 */
package tv.twitch.android.shared.chat.events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.twitch.android.shared.chat.model.ChatCharityDonationNoticeParser
import tv.twitch.android.shared.chat.model.ChatRewardGiftNoticeParser
import tv.twitch.android.shared.chat.model.ViewerMilestoneNoticeParser
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.model.RewardGiftTriggerType
import tv.twitch.chat.library.model.ChatGenericMessageNotice
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.ChatUserInfo

class ChatGenericNoticeEventParserTest {
    private val parser = ChatGenericNoticeEventParser(
        ChatRewardGiftNoticeParser(),
        ViewerMilestoneNoticeParser(),
        ChatCharityDonationNoticeParser()
    )

    /**
     * Only the type and tags vary; the sender with id 42 and the notice id stay fixed, so results
     * can be matched against them.
     */
    private fun notice(messageType: String, tags: Map<String, String>) = ChatGenericMessageNotice(
        ChatMessageInfo(
            userInfo = ChatUserInfo("viewer", "Viewer", userId = 42),
            timestamp = 1L,
            numBitsSent = 0,
            tokens = emptyList(),
            badges = emptyList(),
            messageType = messageType,
            messageTags = tags
        ),
        "notice-id"
    )

    @Test
    fun aNoticeGoesToTheParserOfItsMessageType() {
        val gift = parser.parseChatNoticeEvent(
            7,
            notice(
                "rewardgift",
                mapOf(
                    "msg-param-trigger-type" to "CHEER",
                    "msg-param-trigger-amount" to "500",
                    "msg-param-total-reward-count" to "10",
                    "msg-param-selected-count" to "5"
                )
            )
        ) as ChatNoticeEvent.RewardGiftNoticeEvent
        assertEquals(7, gift.channelId)
        // The trigger-type tag CHEER maps to the Bits trigger type.
        assertEquals(RewardGiftTriggerType.Bits, gift.notice.triggerType)
        // Tag values arrive as strings and come out as ints, so "500" becomes 500.
        assertEquals(500, gift.notice.triggerAmount)
        assertEquals(5, gift.notice.usersSelectedCount)
        assertEquals(10, gift.notice.totalRewardCount)

        val milestone = parser.parseChatNoticeEvent(
            7,
            notice("viewermilestone", mapOf("msg-param-category" to "watch-streak", "msg-param-value" to "3"))
        ) as ChatNoticeEvent.ViewerMilestoneNoticeEvent
        // The milestone takes its message id from the notice id and its username from the sender's
        // login name.
        assertEquals("notice-id", milestone.notice.messageId)
        assertEquals("viewer", milestone.notice.username)
        assertEquals(3, milestone.notice.watchStreakValue)
        // No community-point bonus tag is sent, so that amount stays null.
        assertNull(milestone.notice.communityPointBonusAmount)
    }

    @Test
    fun unknownTypesAndIncompleteNoticesGiveNoEvent() {
        assertNull(parser.parseChatNoticeEvent(7, notice("sub", emptyMap())))
        assertNull(parser.parseChatNoticeEvent(7, null))
        // A charity notice that carries only the charity name yields no event.
        assertNull(parser.parseChatNoticeEvent(7, notice("charitydonation", mapOf("msg-param-charity-name" to "Charity"))))
    }
}
