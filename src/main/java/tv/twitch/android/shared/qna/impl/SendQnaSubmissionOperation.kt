/*
 * Sends a viewer's Q&A submission for a channel's session and turns the result into chat UI
 * updates. createSendMessageOperation calls the submission API, then reacts to the response
 * through side effects only: on success it resets the input, and on an error code it either shows
 * an error tray or collapses the tray and posts a system chat message. Tray and input changes go
 * out as requests through the two DataUpdater dispatchers, and system messages go through
 * ChatMessagesDispatcher, so this class holds no state of its own.
 */
package tv.twitch.android.shared.qna.impl

import io.reactivex.Completable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayConfiguration
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayType
import tv.twitch.android.shared.qna.pub.SendQnaSubmissionInputMode
import tv.twitch.android.shared.qna.pub.api.QnaSubmissionApi
import tv.twitch.android.shared.qna.pub.models.CreateQnaSubmissionErrorCode
import tv.twitch.android.shared.qna.pub.models.CreateQnaSubmissionResponse
import tv.twitch.android.util.async

/**
 * Bound in QnaModule as the SendChatMessageGqlOperation for SendQnaSubmissionInputMode, so the
 * chat input uses it when sending in that mode.
 */
class SendQnaSubmissionOperation @Inject constructor(
    private val chatTrayRequestDispatcher: DataUpdater<ChatTrayRequest>,
    private val chatMessageInputRequestDispatcher: DataUpdater<ChatMessageInputRequest>,
    private val qnaSubmissionApi: QnaSubmissionApi,
    private val chatMessagesDispatcher: ChatMessagesDispatcher,
) : SendChatMessageGqlOperation<SendQnaSubmissionInputMode> {
    override fun createSendMessageOperation(
        channel: ChannelInfo,
        input: SendQnaSubmissionInputMode,
        enteredText: String
    ): Completable {
        // The channel id is passed as a string together with the session id and the raw entered
        // text; the response is wrapped with async() before the callbacks are attached.
        return qnaSubmissionApi.createSubmission(
            channel.id.toString(),
            input.sessionId,
            enteredText,
        ).async()
            .doOnSuccess {
                // An Error response is still a successful emission, so the returned Completable
                // completes normally and the caller only learns of the failure through the tray or
                // system message shown here.
                when (it) {
                    is CreateQnaSubmissionResponse.Error -> handleQnaSubmissionError(it.code)
                    is CreateQnaSubmissionResponse.SubmissionCreated -> {
                        // A created submission clears the input and hides any tray, the same reset
                        // used before posting a system message.
                        resetMessageInput()
                    }
                }
            }
            .doOnError {
                // doOnError only adds the generic tray; the error itself still reaches the
                // subscriber of the Completable.
                handleQnaSubmissionError(CreateQnaSubmissionErrorCode.Unknown)
            }
            .ignoreElement()
    }

    /**
     * Order matters for the UI: the tray is hidden first, then the input view is reset with the
     * flag true.
     */
    private fun resetMessageInput() {
        chatTrayRequestDispatcher.pushUpdate(ChatTrayRequest.HideChatTray)
        chatMessageInputRequestDispatcher.pushUpdate(ChatMessageInputRequest.ResetMessageInputView(true))
    }

    /**
     * Codes fall into two groups: DuplicateMessage, MessageRejected and RateLimited clear the
     * input and post a system message in chat, while every other listed code keeps the input and
     * shows an error tray. Trays without an explicit title use the default from showErrorTray, for
     * example AutoModHeld shows that default title with the automod description. Codes not listed
     * reach the empty else branch and produce no feedback.
     */
    private fun handleQnaSubmissionError(codeError: CreateQnaSubmissionErrorCode) {
        when (codeError) {
            CreateQnaSubmissionErrorCode.AutoModHeld -> {
                showErrorTray(
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_automod_held)
                )
            }
            CreateQnaSubmissionErrorCode.ChannelSettings -> {
                showErrorTray(
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_channel_settings)
                )
            }
            CreateQnaSubmissionErrorCode.DuplicateMessage -> {
                collapseTrayAndSendSystemMessage(StringResource.fromStringId(R.string.chat_error_notice_msg_duplicate))
            }
            CreateQnaSubmissionErrorCode.EmoteOnly -> {
                showErrorTray(
                    title = StringResource.fromStringId(R.string.chat_input_label_emote),
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_emote_only)
                )
            }
            CreateQnaSubmissionErrorCode.FollowersOnly -> {
                showErrorTray(
                    title = StringResource.fromStringId(R.string.chat_input_label_follower),
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_followers_only)
                )
            }
            CreateQnaSubmissionErrorCode.FollowersOnlyZero -> {
                showErrorTray(
                    title = StringResource.fromStringId(R.string.chat_input_label_follower),
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_followers_only_zero)
                )
            }
            CreateQnaSubmissionErrorCode.MessageRejected -> {
                collapseTrayAndSendSystemMessage(StringResource.fromStringId(R.string.chat_error_msg_rejected))
            }
            CreateQnaSubmissionErrorCode.RateLimited -> {
                collapseTrayAndSendSystemMessage(StringResource.fromStringId(R.string.chat_error_notice_msg_ratelimit))
            }
            CreateQnaSubmissionErrorCode.SessionNotActive -> {
                showErrorTray(
                    title = StringResource.fromStringId(R.string.qna_session_ended_tray_title),
                    description = StringResource.fromStringId(R.string.qna_session_ended_tray_description)
                )
            }
            CreateQnaSubmissionErrorCode.SlowMode -> {
                showErrorTray(
                    title = StringResource.fromStringId(R.string.chat_input_label_slow),
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_slow_mode)
                )
            }
            CreateQnaSubmissionErrorCode.SubscribersOnly -> {
                showErrorTray(
                    title = StringResource.fromStringId(R.string.chat_input_label_subscriber),
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_subs_only)
                )
            }
            CreateQnaSubmissionErrorCode.UserBanned -> {
                showErrorTray(
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_user_banned)
                )
            }
            CreateQnaSubmissionErrorCode.UserSuspended -> {
                showErrorTray(
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_user_suspended)
                )
            }
            CreateQnaSubmissionErrorCode.UserTimedOut -> {
                showErrorTray(
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_user_timed_out)
                )
            }
            CreateQnaSubmissionErrorCode.VerifiedAccount -> {
                showErrorTray(
                    title = StringResource.fromStringId(R.string.chat_input_label_verified_phone),
                    description = StringResource.fromStringId(R.string.copo_automatic_redemption_error_verified_account)
                )
            }
            // Also reached from doOnError, so a network or parsing failure shows this same generic
            // message.
            CreateQnaSubmissionErrorCode.Unknown -> {
                showErrorTray(description = StringResource.fromStringId(R.string.generic_something_went_wrong))
            }
            else -> {
            }
        }
    }

    /**
     * The title defaults to the generic send-error title, so callers pass only a description when
     * no specific label applies.
     */
    private fun showErrorTray(
        title: StringResource = StringResource.fromStringId(R.string.generic_send_copo_message_error_title),
        description: StringResource
    ) {
        // The tray type is Generic with both flags false, the same for every error shown here.
        chatTrayRequestDispatcher.pushUpdate(
            ChatTrayRequest.ShowChatTray(
                config = ChatTrayConfiguration.ErrorTray(
                    title = title,
                    description = description,
                    type = ChatTrayType.Generic(false, false)
                )
            )
        )
    }

    /**
     * Resets the input first, so the tray is hidden and the text cleared before the system message
     * appears in the chat list.
     */
    private fun collapseTrayAndSendSystemMessage(message: StringResource) {
        resetMessageInput()
        chatMessagesDispatcher.addSystemMessage(messageResource = message, fromButton = false)
    }
}
