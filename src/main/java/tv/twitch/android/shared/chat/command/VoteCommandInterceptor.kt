/*
 * Turns a "/vote" chat line into a Vote action and, when that action is executed, submits the vote
 * through the polls API and reports the outcome as system chat messages. parseChatCommand only
 * recognises the command and captures the channel id and an integer choice. executeChatCommand
 * either shows usage text or calls voteInPoll. The latest chat mode metadata, received through the
 * subscription started in init, is kept in a field and attached to the tracking event after a
 * successful vote, and onDestroy disposes the helper's subscriptions.
 */
package tv.twitch.android.shared.chat.command

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.VoteInPollsResponse
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.polls.PollsTracker
import tv.twitch.android.shared.polls.pub.PollsApi
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.async

class VoteCommandInterceptor @Inject constructor(
    private val chatMessagesDispatcher: ChatMessagesDispatcher,
    private val pollsApi: PollsApi,
    private val pollsTracker: PollsTracker,
    private val accountManager: TwitchAccountManager,
    private val subscriptionHelper: SubscriptionHelper,
    chatModeMetadataProvider: DataProvider<ChatModeMetadata>
) : ChatCommandInterceptor, ISubscriptionHelper by subscriptionHelper {

    /**
     * Stays ColumnChat until the provider emits; it is read when the vote response arrives, so
     * tracking uses the mode current at that moment.
     */
    private var chatModeMetadata: ChatModeMetadata = ChatModeMetadata.ColumnChat

    init {
        chatModeMetadataProvider.dataObserver().directSubscribe { chatModeMetadata = it }
    }

    override fun parseChatCommand(
        input: Array<String>,
        channelInfo: ChannelInfo?,
        readableTimestampOfUnableToDeliver: Long?
    ): ChatCommandAction {
        // Without a channel there is nothing to vote in, so every input, even "/vote", yields
        // NoOp.
        channelInfo ?: return ChatCommandAction.NoOp
        val channelId = channelInfo.id
        return if (input.isNotEmpty() && input[0].equals("/vote", ignoreCase = true)) {
            // "/vote 2" gives 2, while "/vote abc" or a bare "/vote" gives null, which later shows
            // usage text; tokens after the second are ignored and the number is not range-checked
            // here.
            val voteChoice = if (input.size > 1) input[1].toIntOrNull() else null
            ChatCommandAction.Vote(channelId, voteChoice)
        } else {
            ChatCommandAction.NoOp
        }
    }

    override fun executeChatCommand(command: ChatCommandAction) {
        if (command !is ChatCommandAction.Vote) return
        val voteChoice = command.voteChoice?.toInt()
        // A null choice means the command was typed without a usable number, so usage help is
        // shown instead of calling the API.
        if (voteChoice != null) {
            voteInPoll(command.channelId, voteChoice)
        } else {
            chatMessagesDispatcher.addSystemMessage(
                StringResource.fromStringId(R.string.usage_vote),
                false
            )
        }
    }

    override fun onDestroy() {
        subscriptionHelper.disposeAll()
    }

    /**
     * Each call generates a fresh random 32-character hex voteId, so two attempts never share an
     * id. Server error codes map to their own message resource, while a failed request falls back
     * to the generic message.
     */
    private fun voteInPoll(channelId: Int, voteChoice: Int) {
        pollsApi.voteInPoll(
            channelId = channelId.toString(),
            userId = accountManager.userId.toString(),
            choiceIndex = voteChoice,
            voteId = RandomUtil.generateRandomHexadecimal32Characters()
        ).async().directSubscribe(onSuccess = { res ->
            when (res) {
                is VoteInPollsResponse.Error -> {
                    chatMessagesDispatcher.addSystemMessage(
                        StringResource.fromStringId(res.errorCode.errorMessageResourceId),
                        false
                    )
                }
                is VoteInPollsResponse.Success -> {
                    chatMessagesDispatcher.addSystemMessage(
                        StringResource.fromStringId(R.string.poll_success),
                        false
                    )
                    // Only a successful vote is tracked; errors add a chat message and nothing
                    // else.
                    pollsTracker.interactWithPoll(
                        channelId = channelId,
                        action = PollsTracker.PollAction.Vote,
                        actionSource = PollsTracker.PollActionSource.ChatCommand,
                        chatModeMetadata = chatModeMetadata
                    )
                }
            }
        }, onError = {
            chatMessagesDispatcher.addSystemMessage(
                StringResource.fromStringId(R.string.generic_something_went_wrong),
                false
            )
        })
    }

    companion object
}
