package tv.twitch.android.shared.gueststar.pub.models.dropins

/**
 * Why cancelling a drop in request failed.
 */
enum class CancelDropInRequestResponseErrorCode {
    UNKNOWN,
    INVALID_ARGUMENT,
    UNAUTHORIZED,
    FAILED_PRECONDITION,
    HOST_NOT_ACCEPTING_DROP_INS,
    OWN_CHANNEL_DROP_IN,
    DROP_IN_NOT_FOUND
}
