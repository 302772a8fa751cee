/*
 * Models one alert released to the stream controls, either a chat message or an activity feed
 * item, each flagged by whether bubble preferences filter it out.
 */
package tv.twitch.android.broadcast.gamebroadcast.messages

import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.broadcast.models.StreamControlsAlertType
import tv.twitch.chat.library.model.ChatLiveMessage

/**
 * ChatMessage always passes the ChatMessages type, while ActivityFeedAlert passes the type it
 * carries.
 */
sealed class StreamControlsAlert(private val type: StreamControlsAlertType) {
    abstract val isFiltered: Boolean

    data class ChatMessage(
        val channelId: Int,
        val message: ChatLiveMessage,
        override val isFiltered: Boolean
    ) : StreamControlsAlert(StreamControlsAlertType.ChatMessages)

    data class ActivityFeedAlert(
        val alert: ActivityFeedItemModel,
        override val isFiltered: Boolean,
        val type: StreamControlsAlertType
    ) : StreamControlsAlert(type)
}
