package tv.twitch.android.models.primelinking

/**
 * Why linking an Amazon account failed.
 */
enum class PrimeLinkingErrorCode {
    ACCOUNT_UNAVAILABLE,
    INVALID_PARAMETER,
    INVALID_TOKEN,
    NOT_SIGNED_IN,
    NO_TOKEN_PROVIDED,
    TOO_MANY_LINKS,
    TWITCH_ACCOUNT_ALREADY_LINKED,
    UNKNOWN
}
