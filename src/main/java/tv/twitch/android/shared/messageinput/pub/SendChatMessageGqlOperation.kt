package tv.twitch.android.shared.messageinput.pub

import io.reactivex.Completable
import tv.twitch.android.models.channel.ChannelInfo

/**
 * Sends a message entered in a [SendChatMessageInputMode] of type [T]; null when the mode has no
 * send operation in this build.
 */
interface SendChatMessageGqlOperation<T : SendChatMessageInputMode> {
    fun createSendMessageOperation(channel: ChannelInfo, input: T, enteredText: String): Completable?
}
