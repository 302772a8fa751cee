/*
 * Turns a resub share message into a private callouts send request that is pushed through the
 * injected DataUpdater, using the channel's name, id and the entered text.
 */
package tv.twitch.android.shared.resub.sender

import io.reactivex.Completable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.pub.PrivateCalloutsMessageSendRequest
import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation

class ShareResubChatMessageOperation @Inject constructor(
    private val privateCalloutMessageSenderUpdater: DataUpdater<PrivateCalloutsMessageSendRequest>,
) : SendChatMessageGqlOperation<ShareResubChatMessageInputMode> {
    override fun createSendMessageOperation(
        channel: ChannelInfo,
        input: ShareResubChatMessageInputMode,
        enteredText: String,
    ): Completable = Completable.create {
        privateCalloutMessageSenderUpdater.pushUpdate(
            PrivateCalloutsMessageSendRequest.SendMessage(
                channel.name,
                channel.id.toString(),
                enteredText,
            )
        )
        // The Completable finishes as soon as pushUpdate returns, so it signals that the request
        // was handed off, not that the message was delivered.
        it.onComplete()
    }
}
