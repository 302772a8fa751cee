/*
 * Lists the reasons a stream key can be refused: two fixed cases mapped from known server codes,
 * and Generic, which keeps the server's code, message and links.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key.pub.data

sealed class StreamKeyErrorType {
    object PhoneVerificationRequired : StreamKeyErrorType()
    object TwoFactorDisabled : StreamKeyErrorType()
    data class Generic(
        val code: String,
        val localizedMessage: String,
        val links: List<String>,
    ) : StreamKeyErrorType()

    companion object
}
