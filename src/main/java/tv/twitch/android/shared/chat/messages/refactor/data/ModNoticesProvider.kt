/*
 * Turns moderation events from ModerationActionManager into chat messages. One stream covers
 * events about the local user and the other covers general mod notices. Both streams get display
 * text from each event's getSystemMessageText using the injected Context. Both use flatMapMaybe,
 * so an event can yield no message at all. The two methods share no state.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.shared.chat.moderation.ModerationActionManager
import tv.twitch.android.util.toMaybe

class ModNoticesProvider @Inject constructor(
    private val context: Context,
    private val chatMessageParser: ChatMessageV2Parser,
    private val moderationActionManager: ModerationActionManager
) {

    /**
     * Every local-user moderation event with non-null system text becomes an AutomodNotice,
     * whatever its subtype.
     */
    fun userModerationNotificationsObserver(): Flowable<ChatMessage> {
        return moderationActionManager.observeLocalUserModerationEvents()
            .flatMapMaybe { event ->
                toMaybe(event.getSystemMessageText(context)?.let {
                    ChatMessage.ModNotice.AutomodNotice(it)
                })
            }
    }

    /**
     * Deleted-message events copy their fields straight into notices without any text lookup.
     * AutoMod events become AutomodNotice. Any other subtype becomes a plain system message
     * through the parser.
     */
    fun modNoticeObserver(): Flowable<ChatMessage> {
        return moderationActionManager.observeModNoticeEvents()
            .flatMapMaybe { event ->
                val chatMessage: ChatMessage? = when (event) {
                    is ChatModNoticeEvents.MessageDeletedEvent -> ChatMessage.ModNotice.MessageDeletedModNotice(
                        event.modUserName,
                        event.userName,
                        event.messageText
                    )
                    is ChatModNoticeEvents.UserMessageDeletedEvent -> ChatMessage.ModNotice.MessageDeletedViewerNotice(
                        event.messageId,
                        event.messageText
                    )
                    is ChatModNoticeEvents.AutoModEvents -> event.getSystemMessageText(context)?.let {
                        ChatMessage.ModNotice.AutomodNotice(it)
                    }
                    else -> event.getSystemMessageText(context)?.let {
                        chatMessageParser.convertToSystemMessage(it, false)
                    }
                }
                // When no branch produced a message, chatMessage is null here.
                toMaybe(chatMessage)
            }
    }
}
