/*
 * Lists the kinds of chat restriction that can be displayed, each paired with an optional string
 * resource id for its call-to-action text.
 */
package tv.twitch.android.shared.messageinput.pub.chatrestrictions

import tv.twitch.android.core.strings.R

/**
 * The id is null for SUBSCRIBER_TIER_2_PLUS, both alias-banned entries and NONE. Several entries
 * share one resource, such as the got-it text or the system settings text, so the id alone cannot
 * identify an entry.
 */
enum class ChatRestrictionsDisplayType(
    val ctaTextResId: Int?,
) {
    FOLLOWER(ctaTextResId = R.string.follow),
    FOLLOWER_TIMED(ctaTextResId = R.string.chat_input_sheet_accept_got_it),
    SUBSCRIBER_TIER_2_PLUS(ctaTextResId = null),
    SUBSCRIBER(ctaTextResId = R.string.subscribe),
    SUBSCRIBER_INELIGIBLE(ctaTextResId = R.string.chat_input_sheet_accept_got_it),
    VERIFIED(ctaTextResId = R.string.go_to_system_settings),
    LOGIN(ctaTextResId = R.string.login_label),
    PHONE_VERIFICATION(ctaTextResId = R.string.whisper_verify_string),
    CHANNEL_EMAIL_VERIFICATION(ctaTextResId = R.string.go_to_system_settings),
    CHANNEL_PHONE_VERIFICATION(ctaTextResId = R.string.go_to_system_settings),
    EMAIL_ALIAS_BANNED(ctaTextResId = null),
    PHONE_ALIAS_BANNED(ctaTextResId = null),
    SLOW_MODE(ctaTextResId = R.string.chat_input_sheet_accept_got_it),
    EMOTE_ONLY(ctaTextResId = R.string.chat_input_sheet_accept_got_it),

    /** No restrictions */
    NONE(ctaTextResId = null),
}
