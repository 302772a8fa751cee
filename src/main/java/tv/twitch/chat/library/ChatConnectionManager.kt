/*
 * Declares the chat connection API: log a user in, then connect, disconnect and send messages per
 * channel id, each reporting Success or a Failure carrying an ErrorCode, with events observed as a
 * flow.
 */
package tv.twitch.chat.library

import kotlinx.coroutines.flow.Flow
import tv.twitch.chat.library.model.ErrorCode

interface ChatConnectionManager {
    fun observeChatEvents(): Flow<ChatEvent>

    fun logIn(user: LoggedInUser)
    fun connect(channelId: Int, channelName: String?): Result
    fun disconnect(channelId: Int): Result
    fun sendMessage(channelId: Int, message: String): Result

    sealed interface Result {
        object Success : Result {
            private val isSuccess: Boolean = true
        }
        data class Failure(val error: ErrorCode) : Result
    }
}
