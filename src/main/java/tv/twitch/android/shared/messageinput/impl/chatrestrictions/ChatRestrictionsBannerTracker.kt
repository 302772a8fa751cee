/*
 * Sends analytics events for the chat restrictions banner: one when the banner is shown and one
 * when it is used. Each public method drops the NONE type, builds a property map of channel name,
 * channel id and a string derived from the display type, and passes it to the injected
 * AnalyticsTracker under a fixed event name. Two private when-mappers turn display types into
 * those strings, with separate tables for impressions and actions; types a table does not list
 * give an empty string.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.util.ThrowableUtil

class ChatRestrictionsBannerTracker
@Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    // Because NONE returns here, the mapper below never sees it; any other type sends one
    // viewed_chatbox_interaction event per call, and repeated calls are not de-duplicated.
    fun chatInputImpression(channelInfo: ChannelInfo, displayType: ChatRestrictionsDisplayType) {
        //Don't track an impression if the banner is None
        if (displayType == ChatRestrictionsDisplayType.NONE) return

        val props = hashMapOf<String, Any?>(
            "channel" to channelInfo.name,
            "channel_id" to channelInfo.id,
            "impression_type" to getImpressionFromDisplayType(displayType)
        )

        analyticsTracker.trackEvent("viewed_chatbox_interaction", props)
    }

    // Several types can share one value: SUBSCRIBER, SUBSCRIBER_TIER_2_PLUS and
    // SUBSCRIBER_INELIGIBLE all become subscriber_mode, while FOLLOWER and FOLLOWER_TIMED stay
    // distinct as follow_mode and follow_mode_timer.
    private fun getImpressionFromDisplayType(type: ChatRestrictionsDisplayType): String {
        return when (type) {
            ChatRestrictionsDisplayType.LOGIN -> "logged_out_mode"
            ChatRestrictionsDisplayType.EMOTE_ONLY -> "emote_mode"
            ChatRestrictionsDisplayType.SLOW_MODE -> "slow_mode"
            ChatRestrictionsDisplayType.VERIFIED -> "verified_mode"
            ChatRestrictionsDisplayType.SUBSCRIBER,
            ChatRestrictionsDisplayType.SUBSCRIBER_TIER_2_PLUS,
            ChatRestrictionsDisplayType.SUBSCRIBER_INELIGIBLE -> "subscriber_mode"
            ChatRestrictionsDisplayType.FOLLOWER -> "follow_mode"
            ChatRestrictionsDisplayType.FOLLOWER_TIMED -> "follow_mode_timer"
            ChatRestrictionsDisplayType.PHONE_VERIFICATION -> "phone_verification_yellow_iron"
            ChatRestrictionsDisplayType.CHANNEL_PHONE_VERIFICATION -> "phone_verified_chat_mode"
            ChatRestrictionsDisplayType.CHANNEL_EMAIL_VERIFICATION -> "email_verified_mode"
            ChatRestrictionsDisplayType.PHONE_ALIAS_BANNED -> "phone_number_alias_banned_from_channel"
            ChatRestrictionsDisplayType.EMAIL_ALIAS_BANNED -> "email_alias_banned_from_channel"
            else -> {
                // Unlisted types are reported through throwInDebug; if that call returns, the
                // event still goes out with an empty impression_type.
                ThrowableUtil.throwInDebug(IllegalStateException(), "Unexpected display type: $type")
                ""
            }
        }
    }

    // Works like chatInputImpression but sends used_chatbox_interaction with an action_type, so
    // calling it for NONE sends nothing.
    fun chatInputAction(
        channelInfo: ChannelInfo,
        displayType: ChatRestrictionsDisplayType
    ) {
        //Don't track an action if the banner is None
        if (displayType == ChatRestrictionsDisplayType.NONE) return
        val props = hashMapOf<String, Any?>(
            "channel" to channelInfo.name,
            "channel_id" to channelInfo.id,
            "action_type" to getActionFromDisplayType(displayType)
        )

        analyticsTracker.trackEvent("used_chatbox_interaction", props)
    }

    // Some action names differ from the impression names: LOGIN becomes go_to_login, and both
    // follower types collapse to follow. Types not listed here, including PHONE_ALIAS_BANNED and
    // EMAIL_ALIAS_BANNED, take the else branch.
    private fun getActionFromDisplayType(type: ChatRestrictionsDisplayType): String {
        return when (type) {
            ChatRestrictionsDisplayType.LOGIN -> "go_to_login"
            ChatRestrictionsDisplayType.EMOTE_ONLY -> "emote_mode"
            ChatRestrictionsDisplayType.SLOW_MODE -> "slow_mode"
            ChatRestrictionsDisplayType.VERIFIED -> "go_to_settings"
            ChatRestrictionsDisplayType.SUBSCRIBER,
            ChatRestrictionsDisplayType.SUBSCRIBER_TIER_2_PLUS,
            ChatRestrictionsDisplayType.SUBSCRIBER_INELIGIBLE -> "subscribe"
            ChatRestrictionsDisplayType.FOLLOWER,
            ChatRestrictionsDisplayType.FOLLOWER_TIMED -> "follow"
            ChatRestrictionsDisplayType.PHONE_VERIFICATION -> "phone_verification_yellow_iron"
            ChatRestrictionsDisplayType.CHANNEL_PHONE_VERIFICATION -> "go_to_settings_phone_verify"
            ChatRestrictionsDisplayType.CHANNEL_EMAIL_VERIFICATION -> "go_to_settings_email_verify"

            else -> {
                // Same fallback as the impression mapper: report the type, then return an empty
                // action_type.
                ThrowableUtil.throwInDebug(IllegalStateException(), "Unexpected display type: $type")
                ""
            }
        }
    }
}
