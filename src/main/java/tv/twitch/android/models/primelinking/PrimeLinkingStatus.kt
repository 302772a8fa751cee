package tv.twitch.android.models.primelinking

/**
 * Where linking an Amazon account with Prime stands.
 */
enum class PrimeLinkingStatus {
    PENDING,
    SUCCEEDED,
    FAILED,
    MOBILE_VERIFICATION_REQUIRED,
    UNKNOWN
}
