package tv.twitch.android.shared.broadcast.ivs.sdk.models

/**
 * Represents a Broadcast solution error
 *
 * @param codeName enum error code name
 * @param message error description
 * @param value error value
 */
data class BroadcastSolutionError(
    val codeName: String,
    val message: String,
    val uid: Int?,
    val code: Int?,
    val value: Int?
) {
    companion object {
        /**
         * Fallback for errors with no known code; uid, code and value are all null.
         */
        private val Unknown = BroadcastSolutionError(
            codeName = "TTV_EC_UNKNOWN_ERROR",
            message = "TTV_EC_UNKNOWN_ERROR",
            uid = null,
            code = null,
            value = null
        )
    }
}
