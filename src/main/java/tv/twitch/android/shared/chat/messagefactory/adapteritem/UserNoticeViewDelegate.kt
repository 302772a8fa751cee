/*
 * Draws one user notice row from a UserNoticeViewState: the accent colour, the system message
 * colour, two text lines, a resource icon with a configurable vertical position, and a network
 * emote icon. Every render resets each of these views, because the same delegate is reused as the
 * holder is recycled for other notices. Long presses on the chat message go through a movement
 * method that is built once in init. That method calls a stable wrapper, and the wrapper calls
 * whatever handler the latest render installed, pushing a MessageLongPressEvent to the dispatcher.
 */
package tv.twitch.android.shared.chat.messagefactory.adapteritem

import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.chat.util.LongPressAwareLinkMovementMethod
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.SquareNetworkImageWidget
import tv.twitch.android.util.EmoteUrlUtil
import tv.twitch.android.util.StringUtils

class UserNoticeViewDelegate(
    itemView: View,
    eventDispatcher: EventDispatcher<ChatItemClickEvent> = EventDispatcher()
) : RxViewDelegate<UserNoticeViewState, ChatItemClickEvent>(itemView.context, itemView, eventDispatcher) {
    private val accent: FrameLayout = contentView.findViewById(R.id.accent_frame_layout)
    private val systemMessage: TextView = contentView.findViewById(R.id.system_message)
    private val chatMessage: TextView = contentView.findViewById(R.id.chat_message)
    private val icon: ImageView = contentView.findViewById(R.id.notice_icon)
    private val emoteIcon: SquareNetworkImageWidget = contentView.findViewById(R.id.emote_icon)

    /**
     * Replaced on each render; null means long presses on the message are not acted on.
     */
    private var longPressListener: ((MotionEvent) -> Boolean)? = null
    /**
     * The movement method keeps this wrapper from init onward, and the wrapper reads
     * longPressListener only when a press happens. This lets render swap handlers without
     * rebuilding the movement method. With no listener it returns false.
     */
    private val longPressListenerWrapper: (MotionEvent) -> Boolean = {
        longPressListener?.invoke(it) ?: false
    }

    init {
        chatMessage.movementMethod = LongPressAwareLinkMovementMethod(chatMessage, longPressListenerWrapper)
    }

    override fun render(state: UserNoticeViewState) {
        accent.setBackgroundColor(getAccentColor(state.noticeConfig, context))
        systemMessage.setTextColor(ContextCompat.getColor(context, state.noticeConfig.systemMessageTextColor))

        setupMessageView(systemMessage, state.systemMessageSpan)
        setupMessageView(chatMessage, state.messageSpan)

        setupIcon(icon, state.noticeConfig.noticeIconId, state.noticeConfig.noticeIconAlignment)
        setupEmoteIcon(emoteIcon, state.noticeConfig.emoteIconId)

        // The lambda captures this state, so the event carries the ids of the notice rendered
        // last. Clearing the listener in the else branch stops a recycled view from firing the
        // previous row's event.
        if (state.handleLongPress) {
            longPressListener = { e: MotionEvent ->
                pushEvent(ChatItemClickEvent.MessageLongPressEvent(
                    state.messageId,
                    state.userId,
                    state.rawMessage,
                    state.hasBeenDeleted,
                ))
                true
            }
        } else {
            longPressListener = null
        }
    }

    /**
     * GlideHelper loads the images referenced by the span into this view before the text is set. A
     * null span leaves the old text in place, and only the visibility call changes the view.
     */
    private fun setupMessageView(view: TextView, spanned: Spanned?) {
        view.visibilityForBoolean(!StringUtils.isEmpty(spanned))

        spanned?.let {
            GlideHelper.loadImagesFromSpanned(context, it, view)
            view.text = it
        }
    }

    private fun setupIcon(view: ImageView, integer: Int?, alignment: UserNoticeConfig.NoticeIconAlignment) {
        integer?.let {
            view.setImageResource(it)
        }

        view.visibilityForBoolean(integer != null)

        // The cast requires the icon's parent to be a ConstraintLayout. A vertical bias of 0 pins
        // the icon to the top of its constraints and 1 pins it to the bottom. Reassigning
        // layoutParams makes the new bias take effect.
        if (view.visibility == View.VISIBLE) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.verticalBias = alignment.verticalBias
            view.layoutParams = params
        }
    }

    /**
     * The emote id is turned into an image URL through EmoteUrlUtil. When the id is null the
     * widget is only hidden and keeps its previous image.
     */
    private fun setupEmoteIcon(widget: SquareNetworkImageWidget, s: String?) {
        widget.visibilityForBoolean(s != null)
        s?.let {
            widget.setImageURL(EmoteUrlUtil.getEmoteUrl(context, it))
        }
    }
}
