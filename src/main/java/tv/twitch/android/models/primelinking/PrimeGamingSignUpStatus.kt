package tv.twitch.android.models.primelinking

/**
 * What signing up for Prime Gaming did.
 */
enum class PrimeGamingSignUpStatus {
    SIGN_UP_STARTED,
    IS_ALREADY_TWITCH_PRIME,
    UNKNOWN
}
