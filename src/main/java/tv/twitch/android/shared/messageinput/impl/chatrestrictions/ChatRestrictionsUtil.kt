/*
 * Decides which chat restriction message, if any, the message input should show, and whether that
 * message opens an action sheet. getNextDisplayType walks a fixed priority list over a
 * ChatRestrictionsState. It mixes channel settings from the state with the signed-in account read
 * from TwitchAccountManager, and each private predicate tests one restriction. Timed follower
 * checks use the injected clock through getDurationUntilFollowerCanChat, which is public as well.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ResourceRestriction
import tv.twitch.android.models.chat.ChatRestrictionReason
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.util.CoreDateUtil

class ChatRestrictionsUtil @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val twitchAccountManager: TwitchAccountManager
) {
    /**
     * Every type except NONE, SLOW_MODE and EMOTE_ONLY opens the action sheet, so a newly added
     * display type opens one unless it is listed here.
     */
    fun shouldShowActionSheet(chatRestrictionsDisplayType: ChatRestrictionsDisplayType) =
        chatRestrictionsDisplayType != ChatRestrictionsDisplayType.NONE &&
            chatRestrictionsDisplayType != ChatRestrictionsDisplayType.SLOW_MODE &&
            chatRestrictionsDisplayType != ChatRestrictionsDisplayType.EMOTE_ONLY

    /**
     * Milliseconds still to wait, computed as follow time plus the required minutes minus now.
     * Example: followedAt 1,000,000, now 1,300,000 and 10 required minutes (600,000 ms) give
     * 300,000; zero or less means the wait is over. followedAt must use the same millisecond clock
     * as currentTimeInMillis.
     */
    fun getDurationUntilFollowerCanChat(chatRestrictionsState: ChatRestrictionsState) =
        chatRestrictionsState.followedAt - coreDateUtil.currentTimeInMillis + TimeUnit.MINUTES.toMillis(
            chatRestrictionsState.requiredFollowDuration
        )

    fun getNextDisplayType(
        state: ChatRestrictionsState,
        isSendingMessage: Boolean = false
    ): ChatRestrictionsDisplayType {
        // A reason supplied in the state is mapped first, but it is kept only if none of the three
        // branches above the null test matches.
        var nextDisplayType = state.applicableRestrictionReason?.mapRestrictionReasonToDisplayType()
        // The first matching branch wins, so branch order is priority. Hiding the banner applies
        // only when not sending, bypassing applies only when sending, and the login prompt
        // outranks any mapped reason.
        when {
            state.forceHideRestrictionsBanner && isSendingMessage.not() -> {
                nextDisplayType = ChatRestrictionsDisplayType.NONE
            }
            state.bypassSendChatMessageRestrictions && isSendingMessage -> {
                nextDisplayType = ChatRestrictionsDisplayType.NONE
            }
            requiresLogin() -> {
                nextDisplayType = ChatRestrictionsDisplayType.LOGIN
            }
            nextDisplayType != null -> {
                // show nextDisplayType
            }
            // The broadcaster, staff, VIPs and moderators skip every check below, but not the
            // login prompt or a mapped reason.
            userClassOverridesChatRestrictions(state) -> {
                nextDisplayType = ChatRestrictionsDisplayType.NONE
            }
            // Checked before requiresSubscriber, which it contains, so users who cannot subscribe
            // get their own type instead of SUBSCRIBER.
            requiresIneligibleSubscriber(state) -> {
                nextDisplayType = ChatRestrictionsDisplayType.SUBSCRIBER_INELIGIBLE
            }
            requiresTier2AndAboveSubscriber(state) -> {
                nextDisplayType = ChatRestrictionsDisplayType.SUBSCRIBER_TIER_2_PLUS
            }
            requiresSubscriber(state) -> {
                nextDisplayType = ChatRestrictionsDisplayType.SUBSCRIBER
            }
            requiresFollow(state) -> {
                nextDisplayType = ChatRestrictionsDisplayType.FOLLOWER
            }
            requiresTimedFollow(state) -> {
                nextDisplayType = ChatRestrictionsDisplayType.FOLLOWER_TIMED
            }
            isEmoteOnly(state) -> {
                nextDisplayType = ChatRestrictionsDisplayType.EMOTE_ONLY
            }
            isSlowMode(state) -> {
                nextDisplayType = ChatRestrictionsDisplayType.SLOW_MODE
            }
            else -> {
                nextDisplayType = ChatRestrictionsDisplayType.NONE
            }
        }
        return nextDisplayType
    }

    /**
     * This when has no else and must cover every enum value, so a new ChatRestrictionReason fails
     * to compile until it is mapped here.
     */
    private fun ChatRestrictionReason.mapRestrictionReasonToDisplayType(): ChatRestrictionsDisplayType =
        when (this) {
            ChatRestrictionReason.REQUIRE_VERIFIED_PHONE_NUMBER -> ChatRestrictionsDisplayType.PHONE_VERIFICATION
            ChatRestrictionReason.VERIFIED_EMAIL_ONLY -> ChatRestrictionsDisplayType.CHANNEL_EMAIL_VERIFICATION
            ChatRestrictionReason.VERIFIED_PHONE_NUMBER_ONLY -> ChatRestrictionsDisplayType.CHANNEL_PHONE_VERIFICATION
            ChatRestrictionReason.EMAIL_ALIAS_BANNED_FROM_CHANNEL -> ChatRestrictionsDisplayType.EMAIL_ALIAS_BANNED
            ChatRestrictionReason.PHONE_NUMBER_ALIAS_BANNED_FROM_CHANNEL -> ChatRestrictionsDisplayType.PHONE_ALIAS_BANNED
        }

    /**
     * The broadcaster case matches when the account's user id equals the channel id; a null
     * channelInfo leaves only the staff, VIP and mod checks.
     */
    private fun userClassOverridesChatRestrictions(state: ChatRestrictionsState) =
        state.channelInfo?.takeIf { channel -> twitchAccountManager.getUserId() == channel.id } !=
            null || twitchAccountManager.isStaff ||
            state.userIsVip || state.userIsMod

    private fun requiresLogin() = !twitchAccountManager.isLoggedIn

    private fun requiresIneligibleSubscriber(state: ChatRestrictionsState) =
        !state.subscriptionEligible && requiresSubscriber(state)

    /**
     * True only for a tier 3 or tier 2-and-3 channel restriction when canWatchStream is false or
     * null; a missing restriction gives false.
     */
    private fun requiresTier2AndAboveSubscriber(state: ChatRestrictionsState) =
        state.channelRestriction?.let { restriction ->
            (
                restriction.options.contains(ResourceRestriction.Option.ALLOW_TIER_3_ONLY) ||
                    restriction.options.contains(ResourceRestriction.Option.ALLOW_TIER_2_AND_3_ONLY)
                ) && state.canWatchStream != true
        } ?: false

    private fun requiresSubscriber(state: ChatRestrictionsState) =
        state.subscriptionRequired && !state.userIsSubscribed

    /**
     * Subscribers pass both follow checks. This one covers non-followers, and requiresTimedFollow
     * covers followers whose remaining wait is still positive.
     */
    private fun requiresFollow(state: ChatRestrictionsState) =
        state.followRequired && !state.userIsFollowing && !state.userIsSubscribed

    private fun requiresTimedFollow(state: ChatRestrictionsState) =
        state.followRequired && state.userIsFollowing && !state.userIsSubscribed && getDurationUntilFollowerCanChat(
            state
        ) > 0

    private fun isEmoteOnly(state: ChatRestrictionsState) = state.emoteOnly

    private fun isSlowMode(state: ChatRestrictionsState) =
        state.slowModeDuration > 0
}
