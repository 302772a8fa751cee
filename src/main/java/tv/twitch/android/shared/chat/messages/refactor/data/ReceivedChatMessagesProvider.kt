/*
 * Builds the stream of incoming chat messages for the channel being viewed. Each raw live message
 * is converted to a ChatMessage and then upgraded to a richer type when it is a paid pinned
 * message, a channel points redemption or a Q&A submission. messagesObserver pairs each received
 * batch with the latest broadcaster info and drops batches for other channels. It then flattens
 * the batches, filters out blocked senders and joins the latest LiveChatMessageData before
 * parsing. Because withLatestFrom drops source items until its other source has emitted, nothing
 * is produced before broadcaster info and live data each have a value.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.chat.model.PaidPinnedChatMessageParser
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.util.flow
import tv.twitch.chat.library.model.ChatLiveMessage

class ReceivedChatMessagesProvider @Inject constructor(
    private val blockedUsersManager: BlockedUsersManager,
    private val chatConnectionController: ChatConnectionController,
    private val chatMessageV2Parser: ChatMessageV2Parser,
    @Named("isQnaChatMessagesRenderingEnabled") private val isQnaChatMessagesRenderingEnabled: Boolean,
    private val liveChatMessageDataProvider: LiveChatMessageDataProvider,
    private val paidPinnedChatMessageParser: PaidPinnedChatMessageParser,
    private val pogcheerExperiment: PogcheerExperiment
) {
    /**
     * The tryParse helpers run in a fixed order and the first non-null result wins, so a paid
     * message is never shown as a reward or a Q&A message.
     */
    fun messagesObserver(): Flowable<ChatMessage> {
        return chatConnectionController.observeMessagesReceived()
            .withLatestFrom(flow(chatConnectionController.observeBroadcasterInfo())) { event, broadcasterInfo ->
                broadcasterInfo.channelInfo.id to event
            }
            .filter { (channelId, event) ->
                (event.channelId == channelId)
            }
            .flatMapIterable { (channelId, event) ->
                event.messages.map { channelId to it }
            }
            .filter {
                // A missing userId makes the argument null, and what isUserBlocked returns for
                // null decides whether the message is kept.
                !blockedUsersManager.isUserBlocked(it.second.messageInfo.userInfo.userId?.toString())
            }
            .withLatestFrom(liveChatMessageDataProvider.dataObserver()) { pair, data ->
                Triple(pair.first, data, pair.second)
            }
            .map { (channelId: Int, data, message) ->
                val liveChatMessage = chatMessageV2Parser.convertChatMessage(
                    channelId,
                    data,
                    message.messageId ?: "",
                    message.messageInfo
                )
                // If every helper returns null, the plain converted live message is emitted.
                tryParsePaidMessage(message, liveChatMessage)
                    ?: tryParseRewardRedemptionMessage(
                        data,
                        message.messageInfo.messageType,
                        message.messageInfo.messageTags,
                        liveChatMessage
                    )
                    ?: tryParseQnaSubmissionMessage(
                        data.qnaSessionState,
                        message.messageInfo.messageType,
                        message.messageInfo.messageTags,
                        liveChatMessage
                    )
                    ?: liveChatMessage
            }
    }

    /**
     * The paid parser runs only when the experiment's viewer flag is on and the
     * pinned-chat-paid-amount tag is present. If the parser returns null, the caller falls through
     * to the reward check.
     */
    private fun tryParsePaidMessage(
        message: ChatLiveMessage,
        liveChatMessage: ChatMessage.LiveChatMessage
    ): ChatMessage? {
        if (pogcheerExperiment.enableViewer() &&
            message.messageInfo.messageTags.containsKey("pinned-chat-paid-amount")
        ) {
            return paidPinnedChatMessageParser.parseMessage(message.messageInfo, liveChatMessage)
        }
        return null
    }

    private fun tryParseRewardRedemptionMessage(
        data: LiveChatMessageData,
        messageType: String?,
        messageTags: Map<String, String>,
        liveChatMessage: ChatMessage.LiveChatMessage
    ): ChatMessage? {
        // Automatic rewards are recognised by message type and custom rewards by the
        // custom-reward-id tag. Each is looked up in the current community points data, and the
        // safe cast yields null when the stored reward has the wrong subtype.
        val automaticRewardType = getAutomaticRewardType(messageType)
        val automaticRewardNoticeType =
            automaticRewardType?.let { getAutomaticRewardNoticeType(it) }
        val automaticReward = getAutomaticRewardType(messageType)?.let {
            data.communityPointsMessageData.automaticRewards[it] as? CommunityPointsReward.Automatic
        }
        val customReward = messageTags["custom-reward-id"]?.let {
            data.communityPointsMessageData.customRewards[it] as? CommunityPointsReward.Custom
        }

        // The automatic branch is checked first. For example, a highlighted-message that also
        // carries a custom-reward-id tag becomes an automatic notice when that reward is present.
        // If the automatic reward is missing from automaticRewards, the message falls through to
        // the custom check.
        return when {
            automaticRewardNoticeType != null && automaticReward != null -> ChatMessage.AutomaticChannelPointsMessageRewardRedemptionNotice(
                communityPointsIconUrl = data.communityPointsMessageData.communityPointsIconUrl,
                rewardCost = automaticReward.cost,
                noticeType = automaticRewardNoticeType,
                chatMessage = liveChatMessage
            )
            customReward != null -> ChatMessage.CustomChannelPointsMessageRewardRedemptionNotice(
                communityPointsIconUrl = data.communityPointsMessageData.communityPointsIconUrl,
                rewardCost = customReward.cost,
                rewardTitle = customReward.title,
                chatMessage = liveChatMessage
            )
            else -> null
        }
    }

    private fun tryParseQnaSubmissionMessage(
        qnaSessionState: QnaSessionState,
        messageType: String?,
        messageTags: Map<String, String>,
        liveChatMessage: ChatMessage.LiveChatMessage
    ): ChatMessage.QnaSubmissionChatMessage? {
        // Wraps only qna-message types, and only when the injected rendering flag is on.
        return if (messageType == "qna-message" &&
            isQnaChatMessagesRenderingEnabled
        ) {
            // The prompt appears only when an active session's id equals the qna-session-id tag. A
            // missing or mismatched tag, or no active session, still wraps the message but uses
            // the header without a prompt.
            val qnaMessageAdditionalLabelResource =
                if (qnaSessionState is QnaSessionState.ActiveSession &&
                    qnaSessionState.session.id == messageTags["qna-session-id"]
                ) {
                    StringResource.fromStringId(
                        R.string.qna_chat_message_header,
                        qnaSessionState.session.prompt
                    )
                } else {
                    StringResource.fromStringId(R.string.qna_chat_message_header_no_prompt)
                }
            ChatMessage.QnaSubmissionChatMessage(qnaMessageAdditionalLabelResource, liveChatMessage)
        } else null
    }

    /**
     * Only these two message types mark automatic rewards; any other type, including null, maps to
     * null.
     */
    private fun getAutomaticRewardType(messageType: String?): CommunityPointsRewardType? =
        when (messageType) {
            "highlighted-message" -> CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE
            "skip-subs-mode-message" ->
                CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE
            else -> null
        }

    /**
     * Reward types other than these two yield null, so no automatic notice is built for them.
     */
    private fun getAutomaticRewardNoticeType(rewardType: CommunityPointsRewardType): AutomaticRewardsNoticeType? =
        when (rewardType) {
            CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE -> AutomaticRewardsNoticeType.HighlightedMessage
            CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE -> AutomaticRewardsNoticeType.BypassSubOnlyMode
            else -> null
        }
}
