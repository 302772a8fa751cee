/*
 * Defines the closed set of click and long-press events that chat item views emit. Each case
 * carries what a handler needs: the clicked user or emote with its message, a long-pressed message
 * with its sender and deleted state, a goal notice, an extension to show, or a callout to share.
 * Because the class is sealed, a `when` over it can be exhaustive.
 */
package tv.twitch.android.shared.chat.util

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.creatorgoals.CreatorGoalNoticeModel
import tv.twitch.android.models.extensions.ExtensionModel
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel

sealed class ChatItemClickEvent : ViewDelegateEvent {

    object JoinGuestStarClickEvent: ChatItemClickEvent()

    /**
     * The raw message string is nullable, so a username click can come without any message text.
     */
    data class UsernameClickedEvent(
        val user: ChatMessageUser,
        val messageId: String?,
        val rawMessageString: String?
    ) : ChatItemClickEvent()

    data class SubGoalNoticeClickEvent(
        val creatorGoalNoticeModel: CreatorGoalNoticeModel
    ) : ChatItemClickEvent()

    data class EmoteClickEvent(val emoteId: String, val messageId: String?, val userId: Int?) :
        ChatItemClickEvent()

    /**
     * The id fields are nullable, so a long press may carry no message or sender id.
     */
    data class MessageLongPressEvent(
        val messageId: String?,
        val messageSenderId: Int?,
        val rawMessageString: String?,
        val isDeleted: Boolean
    ) : ChatItemClickEvent()

    data class ShowExtensionDetailsRequested(val model: ExtensionModel) :
        ChatItemClickEvent()

    data class PrivateCalloutShareEvent(
        val model: CalloutMessageUiModel
    ): ChatItemClickEvent()
}
