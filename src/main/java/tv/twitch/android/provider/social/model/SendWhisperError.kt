package tv.twitch.android.provider.social.model

/**
 * Why a whisper was not sent.
 */
enum class SendWhisperError {
    UNKNOWN,
    BODY_EMPTY,
    NOT_DELIVERED,
    TARGET_BANNED,
    TARGET_RESTRICTED,
    SENDER_NOT_VERIFIED,
    USER_INVALID
}
