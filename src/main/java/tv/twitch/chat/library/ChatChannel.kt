package tv.twitch.chat.library

import kotlinx.coroutines.flow.Flow
import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ChatChannelProperties

/**
 * This interface is a Chat Channel object which corresponds to a specific Twitch channels chat.
 */
interface ChatChannel {

    /**
     * Is called with the [BadgesTagInfo] to enable to update its content.
     * @param channelEvent with that would correspond with the action made in the chat.
     */
    fun update(channelEvent: ChannelEvent, results: BadgesTagInfo? = null)

    fun reset()
    fun connect()
    fun disconnect()

    val channelName: String
    val channelId: Int

    val chatChannelProperties: ChatChannelProperties
    fun observeUpdateEvents(): Flow<UpdateEvent>

    /**
     * ChannelInfoChanged is the only update type. It carries both the user id and the channel id
     * along with the new info.
     */
    sealed class UpdateEvent {
        data class ChannelInfoChanged(
            val userId: Int,
            val channelId: Int,
            val channelInfo: ChatChannelInfo
        ) : UpdateEvent()
    }
}
