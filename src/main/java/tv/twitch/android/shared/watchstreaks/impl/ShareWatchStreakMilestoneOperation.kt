/*
 * Sends a chat message that shares a watch streak milestone by handing it to the private callouts
 * sender rather than issuing a request itself. createSendMessageOperation wraps one push of a
 * SendMessage request, built from the channel's name and id and the entered text, in a Completable
 * that completes right after the push.
 */
package tv.twitch.android.shared.watchstreaks.impl

import io.reactivex.Completable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.pub.PrivateCalloutsMessageSendRequest
import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation
import tv.twitch.android.shared.watchstreaks.pub.ShareWatchStreakMilestoneInputMode

class ShareWatchStreakMilestoneOperation @Inject constructor(
    private val privateCalloutMessageSenderUpdater: @JvmSuppressWildcards DataUpdater<PrivateCalloutsMessageSendRequest>,
) : SendChatMessageGqlOperation<ShareWatchStreakMilestoneInputMode> {
    override fun createSendMessageOperation(
        channel: ChannelInfo,
        input: ShareWatchStreakMilestoneInputMode,
        enteredText: String
    ): Completable {
        // Completable.create defers the push until subscription, so each subscription pushes a new
        // request, and completion only means the request was handed over, not that it was
        // delivered.
        return Completable.create {
            val channelId = channel.id.toString()
            val channelName = channel.name
            privateCalloutMessageSenderUpdater.pushUpdate(
                PrivateCalloutsMessageSendRequest.SendMessage(
                    channelName,
                    channelId,
                    enteredText,
                )
            )
            it.onComplete()
        }
    }
}
