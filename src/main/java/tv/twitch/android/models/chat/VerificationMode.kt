package tv.twitch.android.models.chat

/**
 * How much of a chatter's account (email, phone) a channel requires verified before they chat.
 */
enum class VerificationMode {
    None,
    Partial,
    Full
}
