/*
 * Holds the message, nonce and recipient ID for sending a whisper, all required.
 */
package tv.twitch.gql.type

data class SendWhisperInput(
    val message: String,
    val nonce: String,
    val recipientUserID: String
)
