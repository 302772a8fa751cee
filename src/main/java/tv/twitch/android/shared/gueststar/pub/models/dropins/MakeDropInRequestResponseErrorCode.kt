package tv.twitch.android.shared.gueststar.pub.models.dropins

enum class MakeDropInRequestResponseErrorCode {
    /**
     * Fallback for failures no other value describes.
     */
    UNKNOWN,

    /** Something was wrong with the payload. */
    INVALID_ARGUMENT,

    /** Something on the backend determined that the requester was unauthorised. */
    UNAUTHORIZED,

    /** Something on the backend determined that the request was unacceptable. */
    FAILED_PRECONDITION,

    /** The host is not accepting drop ins. */
    HOST_NOT_ACCEPTING_DROP_INS,

    /** Someone tried to make a drop in request on their own channel. */
    OWN_CHANNEL_DROP_IN,

    /** Someone tried to make a drop in request to a channel that hosts dropins from favorites but user is not favorited */
    USER_NOT_FAVORITED,

    /**
     * The host channel is offline.
     */
    HOST_CHANNEL_OFFLINE,

    /**
     * The host already has the most drop ins it allows.
     */
    HOST_MAX_DROP_INS
}
