/*
 * Routes a chat message to the send operation that matches its input mode. Each of the three
 * special modes has an injected operation. createSendMessageCompletable checks the mode's type and
 * asks that operation for a Completable built from the channel, mode and text. Any other mode
 * yields null, and the caller sends the message another way.
 */
package tv.twitch.android.shared.messageinput.impl

import io.reactivex.Completable
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation
import tv.twitch.android.shared.messageinput.pub.SendChatMessageInputMode
import tv.twitch.android.shared.qna.pub.SendQnaSubmissionInputMode
import tv.twitch.android.shared.resub.sender.ShareResubChatMessageInputMode
import tv.twitch.android.shared.resub.sender.ShareResubChatMessageOperation
import tv.twitch.android.shared.watchstreaks.pub.ShareWatchStreakMilestoneInputMode

/**
 * Picks the send operation for the input's current mode. Null when the mode has none: the message
 * then goes the plain chat way.
 */
class LiveChatMessageGqlOperationFactory @Inject constructor(
    private val sendQnaSubmissionOperation: SendChatMessageGqlOperation<SendQnaSubmissionInputMode>,
    private val shareWatchStreakMilestoneOperation: SendChatMessageGqlOperation<ShareWatchStreakMilestoneInputMode>,
    private val shareResubChatMessageOperation: ShareResubChatMessageOperation
) {
    /**
     * If one mode object implements more than one of these types, the first matching branch wins.
     */
    fun createSendMessageCompletable(
        channel: ChannelInfo,
        inputMode: SendChatMessageInputMode,
        enteredText: String
    ): Completable? = when (inputMode) {
        is SendQnaSubmissionInputMode ->
            sendQnaSubmissionOperation.createSendMessageOperation(channel, inputMode, enteredText)
        is ShareWatchStreakMilestoneInputMode ->
            shareWatchStreakMilestoneOperation.createSendMessageOperation(channel, inputMode, enteredText)
        is ShareResubChatMessageInputMode ->
            shareResubChatMessageOperation.createSendMessageOperation(channel, inputMode, enteredText)
        else -> null
    }
}
