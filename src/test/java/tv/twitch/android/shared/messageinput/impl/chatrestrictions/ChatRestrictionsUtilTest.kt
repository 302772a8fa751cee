/*
 * Runs ChatRestrictionsUtil for user 7, signed in, against ChatRestrictionsState values built from
 * channel 42 with small edits. Each test checks which banner getNextDisplayType picks and when a
 * send gets past it.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatRestrictionReason
import tv.twitch.android.models.chat.ChatVerificationOptions
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.util.CoreDateUtil

/**
 * Viewer 7 writes in channel 42's chat: what the input's restrictions banner tells them, and
 * whether a send goes through.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRestrictionsUtilTest {
    /**
     * The account is signed in as user 7 before the util is built from it.
     */
    private val accountManager = TwitchAccountManager(ApplicationProvider.getApplicationContext()).apply {
        setAuthToken("token")
        setUserModel(UserModel(id = 7, name = "viewer"))
    }
    private val dates = CoreDateUtil()
    private val util = ChatRestrictionsUtil(dates, accountManager)

    /**
     * Each lambda edits the state in turn, so a later one can override fields an earlier one set.
     */
    private fun channel(vararg changes: ChatRestrictionsState.() -> Unit) =
        ChatRestrictionsState(channelInfo = ChannelModel(id = 42, name = "streamer")).apply { changes.forEach { it() } }

    @Test
    fun aRecentFollowerWaitsInFollowersOnlyChatWhileAModeratorDoesNot() {
        // A required follow duration of 10 with a follow time of now, so the required time has not
        // passed yet.
        val recentFollower = channel({ followRequired = true; requiredFollowDuration = 10 },
            { userIsFollowing = true; followedAt = dates.currentTimeInMillis })

        assertEquals(ChatRestrictionsDisplayType.FOLLOWER_TIMED, util.getNextDisplayType(recentFollower))
        assertEquals(true, util.shouldShowActionSheet(ChatRestrictionsDisplayType.FOLLOWER_TIMED))
        // Being a moderator removes the banner entirely.
        assertEquals(ChatRestrictionsDisplayType.NONE, util.getNextDisplayType(recentFollower.copy(userIsMod = true)))
        // Not following at all gives the plain follower banner instead of the timed one.
        assertEquals(ChatRestrictionsDisplayType.FOLLOWER, util.getNextDisplayType(recentFollower.copy(userIsFollowing = false)))
    }

    @Test
    fun aRewardThatBypassesRestrictionsLetsTheMessageGoButKeepsTheBanner() {
        val subOnly = channel({ subscriptionRequired = true; bypassSendChatMessageRestrictions = true })

        assertEquals(ChatRestrictionsDisplayType.SUBSCRIBER, util.getNextDisplayType(subOnly))
        // The bypass applies only when sending; otherwise the subscriber banner still shows.
        assertEquals(ChatRestrictionsDisplayType.NONE, util.getNextDisplayType(subOnly, isSendingMessage = true))
    }

    @Test
    fun aVerificationReasonHoldsUnlessTheChannelExemptsTheViewersRole() {
        val phoneOnly = channel({
            potentialChatRestrictionReasons = listOf(ChatRestrictionReason.VERIFIED_PHONE_NUMBER_ONLY)
            // Subscribers are exempt from the phone requirement, so the same state with
            // userIsSubscribed set is expected to give NONE.
            channelChatVerificationOptions = ChatVerificationOptions.DEFAULT.copy(isSubscriberExempt = true)
        })

        assertEquals(ChatRestrictionsDisplayType.CHANNEL_PHONE_VERIFICATION, util.getNextDisplayType(phoneOnly))
        assertEquals(ChatRestrictionsDisplayType.NONE, util.getNextDisplayType(phoneOnly.copy(userIsSubscribed = true)))
    }
}
