/*
 * Requests to send a private callouts message; the only case, SendMessage, carries the channel
 * name, its id and the entered text.
 */
package tv.twitch.android.shared.chat.pub

sealed class PrivateCalloutsMessageSendRequest {
    data class SendMessage(
        val channelName: String,
        val channelId: String,
        val enteredText: String
    ) : PrivateCalloutsMessageSendRequest()
}
