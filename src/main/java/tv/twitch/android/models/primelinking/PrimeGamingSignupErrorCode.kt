package tv.twitch.android.models.primelinking

/**
 * Why signing up for Prime Gaming failed.
 */
enum class PrimeGamingSignupErrorCode {
    INVALID_MARKETPLACE,
    NOT_SIGNED_IN,
    NOT_SIGNED_UP_FOR_AMAZON_PRIME,
    UNKNOWN
}
