package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.models.ResourceRestriction
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChatRestrictionReason
import tv.twitch.android.models.chat.ChatVerificationOptions

/**
 * What decides whether the user may chat in the channel: the channel's modes and restrictions and
 * the user's standing there. The data fetcher fills one instance in as its requests answer; the
 * bottom sheet gets it through its arguments.
 */
@Parcelize
data class ChatRestrictionsState(
    var channelInfo: ChannelInfo? = null,
    var canWatchStream: Boolean? = null,
    var channelRestriction: ResourceRestriction? = null,
    var verificationRequired: Boolean = false,
    var followRequired: Boolean = false,
    /** Minutes a follower must have followed before chatting. */
    var requiredFollowDuration: Long = 0L,
    var emoteOnly: Boolean = false,
    /** Seconds between two messages; 0 when slow mode is off. */
    var slowModeDuration: Long = 0L,
    var subscriptionRequired: Boolean = false,
    var potentialChatRestrictionReasons: List<ChatRestrictionReason> = emptyList(),
    var channelChatVerificationOptions: ChatVerificationOptions = ChatVerificationOptions.DEFAULT,
    var firstTimeChatter: Boolean = false,
    var userIsFollowing: Boolean = false,
    /** Epoch millis of the user's follow; 0 while unknown. */
    var followedAt: Long = 0L,
    var userIsVerified: Boolean = false,
    var createdAt: Long = 0L,
    var userIsSubscribed: Boolean = false,
    var subscriptionEligible: Boolean = true,
    var userIsVip: Boolean = false,
    var userIsMod: Boolean = false,
    var forceHideRestrictionsBanner: Boolean = false,
    var bypassSendChatMessageRestrictions: Boolean = false,
) : Parcelable {

    /**
     * The first reason the server gave that holds for this user: an alias ban always holds, a
     * verification requirement only when the channel exempts none of the user's roles.
     */
    val applicableRestrictionReason: ChatRestrictionReason?
        get() = potentialChatRestrictionReasons.firstOrNull { reason ->
            when (reason) {
                ChatRestrictionReason.EMAIL_ALIAS_BANNED_FROM_CHANNEL,
                ChatRestrictionReason.PHONE_NUMBER_ALIAS_BANNED_FROM_CHANNEL -> true
                ChatRestrictionReason.REQUIRE_VERIFIED_PHONE_NUMBER,
                ChatRestrictionReason.VERIFIED_EMAIL_ONLY,
                ChatRestrictionReason.VERIFIED_PHONE_NUMBER_ONLY ->
                    !channelChatVerificationOptions.doesRoleExemptUser(userIsMod, userIsSubscribed, userIsVip)
            }
        }
}
