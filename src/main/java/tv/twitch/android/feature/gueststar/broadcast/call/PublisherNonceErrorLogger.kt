/*
 * Logs a failed publisher nonce update at error level under the guest star tag, with the session
 * id, the nonce and the thrown exception attached.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

private class PublisherNonceErrorLogger(
    private val sessionId: String,
    private val publisherNonce: String
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.e(
            LogTag.GUEST_STAR,
            "Error updating publisher nonce for session: $sessionId, nonce=$publisherNonce",
            throwable
        )
    }
}
