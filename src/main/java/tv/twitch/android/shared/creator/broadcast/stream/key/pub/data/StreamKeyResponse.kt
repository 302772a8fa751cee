/*
 * Holds the result of a stream-key fetch, which is either a key or an error with its type. It also
 * supplies a fallback error for when the server gives no usable answer or a debug state asks for
 * one.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key.pub.data

import kotlin.collections.listOf

sealed class StreamKeyResponse {
    data class StreamKey(
        val value: String = "",
    ) : StreamKeyResponse()

    data class StreamKeyError(
        val errorType: StreamKeyErrorType,
    ) : StreamKeyResponse()

    companion object {
        /**
         * Builds a new Generic error with code generic_ineligible on each call. The mapper's
         * fallback and the UNABLE_TO_STREAM debug state both use it.
         */
        fun defaultEligibilityError() : StreamKeyResponse {
            return StreamKeyError(
                errorType = StreamKeyErrorType.Generic(
                    code = "generic_ineligible",
                    localizedMessage = "You cannot stream from this account right now. " +
                            "Please visit \$1 for assistance.",
                    links = listOf("https://link.twitch.tv/help"),
                ),
            )
        }
    }
}
