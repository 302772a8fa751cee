package tv.twitch.android.shared.messageinput.pub

import io.reactivex.Flowable
import tv.twitch.android.models.chat.ChatWidthExperience

/**
 * Tells the screens around chat whether a drawer or a component of the message input is showing,
 * and how wide chat is.
 */
interface ChatWidgetVisibilityObserver {
    /**
     * Whether a drawer is open; the keyboard counts as one when [isBottomWidgetAllowed].
     */
    fun chatDrawersVisibility(isBottomWidgetAllowed: Boolean): Flowable<Boolean>

    fun messageInputComponentVisibility(): Flowable<Boolean>

    fun pushMessageInputComponentVisibility(widget: MessageInputComponent, visible: Boolean)

    fun chatWidthExperience(): Flowable<ChatWidthExperience>

    fun pushChatWidthExperience(chatExperience: ChatWidthExperience)
}
