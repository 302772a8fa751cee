/*
 * Builds fake chat notices and pushes them into debugEventSubject, each one wrapped in
 * ChatDebugEvent.ChatNotice, so subscribers can show them as if they came from live chat. The raid
 * and sub notices first fetch real user data through ChatDebugApi and emit only when that request
 * succeeds; a failed request is passed to an empty error handler and emits nothing. The charity,
 * reward gift, viewer milestone and cheer notices are built from fixed values and emitted at once
 * on the calling thread. Because the class is a singleton, every injector shares one subject.
 */
package tv.twitch.android.shared.chat.debug

import android.graphics.Color

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.models.debug.IDebugEvent
import tv.twitch.android.shared.chat.ChatDebugEvent
import tv.twitch.android.shared.chat.pub.api.ChatDebugApi
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.model.CharityDonationNotice
import tv.twitch.android.shared.chat.pub.model.ChatRewardGiftNotice
import tv.twitch.android.shared.chat.pub.model.CheeringExplicitPurchaseNotice
import tv.twitch.android.shared.chat.pub.model.RewardGiftTriggerType
import tv.twitch.android.shared.chat.pub.model.ViewerMilestoneNotice
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import tv.twitch.chat.library.model.ChatMessageBadge
import tv.twitch.chat.library.model.ChatMessageFlags
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.ChatRaidNotice
import tv.twitch.chat.library.model.ChatSubscriptionNotice
import tv.twitch.chat.library.model.ChatSubscriptionNoticePlan
import tv.twitch.chat.library.model.ChatSubscriptionNoticeType
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.MessageToken
import tv.twitch.chat.library.model.UserInfo

/**
 * There is a single instance, so a panel calling the send methods and a chat view subscribing to
 * debugEventSubject meet on the same stream.
 */
@Singleton
class ChatDebugController @Inject constructor(
    private val chatDebugApi: ChatDebugApi
) {

    /**
     * A PublishSubject does not replay, so a subscriber only sees notices sent after it
     * subscribes. Anything emitted before then is lost.
     */
    val debugEventSubject: PublishSubject<IDebugEvent> = PublishSubject.create()

    /**
     * If the fetched raider's profile image, login or display name is null, an empty string is
     * used in its place. The raid notice is keyed by the raider's id.
     */
    fun sendRaid(raidingUserLogin: String, viewerCount: Int) {
        chatDebugApi.getDebugRaider(raidingUserLogin).async().safeSubscribe({ debugRaider ->
            val raidId = debugRaider.id
            val raidAvatarUrl = debugRaider.profileImageURL ?: ""
            val userInfo = UserInfo(debugRaider.id, debugRaider.login ?: "", debugRaider.displayName ?: "")
            val raidNotice = ChatRaidNotice("", raidAvatarUrl, userInfo, viewerCount)
            val noticeEvent = ChatNoticeEvent.RaidNoticeEvent(raidId, raidNotice)
            debugEventSubject.onNext(ChatDebugEvent.ChatNotice(noticeEvent))
        }, {})
    }

    /**
     * The sender name falls back in order from display name to login to user id text. For example,
     * a null display name with login "abc" gives "abc", and if both are null with id 42 it gives
     * "42". The streak and cumulative month counts are taken from the arguments, not from the
     * fetched data.
     */
    fun sendSubNotice(channelName: String, userLogin: String, streakMonthCount: Int, cumulativeMonthCount: Int, plan: ChatSubscriptionNoticePlan) {
        chatDebugApi.getDebugSubNotice(channelName, userLogin).async().safeSubscribe({ subNoticeData ->
            val noticeEvent = ChatNoticeEvent.SubscriptionNoticeEvent(
                subNoticeData.channelId,
                subNoticeData.senderDisplayName ?: subNoticeData.senderLogin ?: subNoticeData.senderUserId.toString(),
                ChatSubscriptionNotice(
                    userMessage = ChatMessageInfo(
                        userInfo = ChatUserInfo(
                            userName = subNoticeData.senderLogin,
                            displayName = subNoticeData.senderDisplayName,
                            userId = subNoticeData.senderUserId
                        ),
                        flags = ChatMessageFlags(),
                        timestamp = System.currentTimeMillis() / 1000,
                        0,
                        tokens = listOf(MessageToken.TextToken("This is a fake sub message.")),
                        badges = emptyList(),
                        messageType = "",
                        messageTags = emptyMap()
                    ),
                    systemMessage = "",
                    subStreakMonthCount = streakMonthCount,
                    subCumulativeMonthCount = cumulativeMonthCount,
                    senderCount = 0,
                    massGiftCount = 0,
                    benefitEndMonth = 0,
                    type = ChatSubscriptionNoticeType.Sub,
                    plan = plan,
                    recipient = null,
                    planDisplayName = "",
                    messageId = "",
                    shouldShowSubStreak = streakMonthCount > 0
                )
            )
            // timestamp above is in whole seconds, because epoch milliseconds are divided by 1000:
            // 1_700_000_000_123 ms becomes 1_700_000_000. The streak shows whenever the streak
            // count is above zero.
            debugEventSubject.onNext(ChatDebugEvent.ChatNotice(noticeEvent))
        }, {})
    }

    /**
     * Needs no network call: the notice is built and emitted right away. The ChatUserInfo
     * arguments are the user name followed by the display name.
     */
    fun sendCharityDonationNotice(channelId: Int) {
        val chatDonationNotice = CharityDonationNotice(
            ChatMessageInfo(
                ChatUserInfo("fake_sender", "Fake_Sender"),
                timestamp = System.currentTimeMillis() / 1000,
                numBitsSent = 0,
                tokens = listOf(MessageToken.TextToken("This is a fake sub message.")),
                badges = emptyList(),
                messageType = "",
                messageTags = emptyMap()
            ),
            "Fake Charity",
            1000,
            "USD"
        )

        val noticeEvent = ChatNoticeEvent.CharityDonationChatNoticeEvent(channelId, chatDonationNotice)
        debugEventSubject.onNext(ChatDebugEvent.ChatNotice(noticeEvent))
    }

    /**
     * All counts are fixed values, and the message carries no tokens, so only the notice fields
     * supply content.
     */
    fun sendRewardGiftNotice(channelId: Int) {
        val rewardGiftNotice = ChatRewardGiftNotice(
            chatMessage = ChatMessageInfo(
                userInfo = ChatUserInfo(
                    userName = "fake_sender",
                    displayName = "Fake_Sender"
                ),
                flags = ChatMessageFlags(),
                timestamp = System.currentTimeMillis() / 1000,
                0,
                tokens = listOf(),
                badges = listOf(),
                messageType = "rewardgift",
                messageTags = emptyMap()
            ),
            triggerType = RewardGiftTriggerType.Sub,
            triggerAmount = 7,
            usersSelectedCount = 2,
            totalRewardCount = 789
        )

        val noticeEvent = ChatNoticeEvent.RewardGiftNoticeEvent(channelId, rewardGiftNotice)
        debugEventSubject.onNext(ChatDebugEvent.ChatNotice(noticeEvent))
    }

    /**
     * The leading positional arguments are fixed literals passed straight to
     * ViewerMilestoneNotice. The only dynamic value is the timestamp.
     */
    fun sendViewerMilestoneNotice(channelId: Int) {
        val viewerMilestoneNotice = ViewerMilestoneNotice(
            "",
            "55696719",
            "demo_channel",
            "Fake Sender",
            3,
            250,
            chatMessageInfo = ChatMessageInfo(
                userInfo = ChatUserInfo(
                    userName = "fake_sender",
                    displayName = "Fake_Sender"
                ),
                flags = ChatMessageFlags(),
                timestamp = System.currentTimeMillis() / 1000,
                0,
                tokens = listOf(MessageToken.TextToken("great content!")),
                badges = listOf(),
                messageType = "viewermilestone",
                messageTags = emptyMap()
            )
        )

        val noticeEvent = ChatNoticeEvent.ViewerMilestoneNoticeEvent(channelId, viewerMilestoneNotice)
        debugEventSubject.onNext(ChatDebugEvent.ChatNotice(noticeEvent))
    }

    /**
     * isAnonymous is the only input besides the channel, so calling this with true and then false
     * gives two otherwise identical notices. Color.argb returns a signed Int, which is negative
     * when alpha is 255; toUInt keeps the same bits as an unsigned value.
     */
    fun sendCheeringUserNotice(channelId: Int, isAnonymous: Boolean) {
        val cheerNotice = CheeringExplicitPurchaseNotice(
            ChatMessageInfo(
                ChatUserInfo("fake_sender", "Fake Sender", nameColorARGB = Color.argb(255, 80, 151, 49).toUInt()),
                flags = ChatMessageFlags(),
                timestamp = System.currentTimeMillis() / 1000,
                0,
                tokens = listOf(MessageToken.TextToken("This is a fake cheer message.")),
                badges = listOf(ChatMessageBadge("moderator", "1")),
                messageType = "viewermilestone",
                messageTags = emptyMap()
            ),
            1000,
            "USD",
            2,
            "81274",
            isAnonymous,
            "alert"
        )

        val noticeEvent = ChatNoticeEvent.CheeringExplicitPurchaseNoticeEvent(channelId, cheerNotice)
        debugEventSubject.onNext(ChatDebugEvent.ChatNotice(noticeEvent))
    }
}
