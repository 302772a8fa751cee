package tv.twitch.android.models.chat

/**
 * Why the user may not chat in a channel yet.
 */
enum class ChatRestrictionReason {
    REQUIRE_VERIFIED_PHONE_NUMBER,
    VERIFIED_EMAIL_ONLY,
    VERIFIED_PHONE_NUMBER_ONLY,
    EMAIL_ALIAS_BANNED_FROM_CHANNEL,
    PHONE_NUMBER_ALIAS_BANNED_FROM_CHANNEL
}
