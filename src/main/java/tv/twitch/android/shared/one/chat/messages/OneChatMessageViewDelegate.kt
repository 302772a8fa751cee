/*
 * Renders one chat entry, either a plain chat message or a user notice, into a bound layout and
 * reports taps as click events carrying the message id. render hides the root for a null model;
 * otherwise it picks a background for the model kind, fills the message text or hands the notice
 * state to the shared notice view, wires the click listeners, then shows the root. The notice
 * background is loaded once, lazily, and mutated, so its accent layer can be recolored for each
 * notice.
 */
package tv.twitch.android.shared.one.chat.messages

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import tv.twitch.android.app.core.forceAccessibleTouchArea
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeViewDelegate
import tv.twitch.android.shared.chat.messagefactory.adapteritem.getAccentColor
import tv.twitch.android.shared.one.chat.databinding.OneChatMessageBinding
import tv.twitch.android.shared.ui.elements.GlideHelper

class OneChatMessageViewDelegate(private val binding: OneChatMessageBinding) :
    RxViewDelegate<OneChatMessageViewDelegate.State, OneChatMessageViewDelegate.OneChatClicked>(binding.root) {

    /**
     * The id comes straight from the rendered model and may be null.
     */
    data class OneChatClicked(val messageId: String?) : ViewDelegateEvent

    data class State(val chatMessageModel: OneChatMessagePresenter.OneChatMessageModel?) : ViewDelegateState

    private val userNotice = UserNoticeViewDelegate(contentView)

    /**
     * mutate() keeps color changes on this drawable from altering other drawables loaded from the
     * same resource.
     */
    private val userNoticeBackgroundDrawable by lazy {
        AppCompatResources.getDrawable(context, tv.twitch.android.shared.one.chat.R.drawable.one_chat_user_notice_background)?.mutate() as LayerDrawable
    }

    /**
     * Resolved on first use, from the mutated layer drawable above, so setColor recolors only this
     * delegate's background.
     */
    private val userNoticeAccent by lazy {
        userNoticeBackgroundDrawable.findDrawableByLayerId(tv.twitch.android.shared.one.chat.R.id.one_chat_accent) as GradientDrawable
    }

    init {
        // Lets clickable spans inside the message text react to taps.
        binding.chatMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.chatMessage.forceAccessibleTouchArea()
    }

    override fun render(state: State) {
        if (state.chatMessageModel == null) {
            binding.root.visibility = View.GONE
        } else {
            if (state.chatMessageModel is OneChatMessagePresenter.OneChatMessageModel.ChatMessage) {
                binding.root.setBackgroundResource(tv.twitch.android.shared.one.chat.R.drawable.one_chat_background)

                binding.chatMessageHeader.setTextAndVisibilityIfValid(state.chatMessageModel.messageHeader?.getString(context))
                // Adds a one-shot layout listener before the text is assigned, so the trim runs on
                // the layout of the new text.
                binding.chatMessage.ellipsizeSpannable()

                binding.chatMessage.apply {
                    val messageSpanned = state.chatMessageModel.messageSpanned
                    GlideHelper.loadImagesFromSpannedAndGetTargets(this@OneChatMessageViewDelegate.context, SpannedString.valueOf(messageSpanned), binding.chatMessage)
                    text = messageSpanned
                    visibility = View.VISIBLE
                }

                // Hides any notice views left visible by an earlier notice render of this view.
                binding.userNoticeViews.visibility = View.GONE
            } else if (state.chatMessageModel is OneChatMessagePresenter.OneChatMessageModel.UserNotice) {
                // The header belongs only to chat messages, so a notice render hides it.
                binding.chatMessageHeader.visibility = View.GONE

                userNoticeAccent.setColor(getAccentColor(state.chatMessageModel.state.noticeConfig, context))
                binding.root.background = userNoticeBackgroundDrawable

                userNotice.render(state.chatMessageModel.state)
            }

            contentView.setOnClickListener {
                pushEvent(OneChatClicked(state.chatMessageModel.messageId))
            }

            // The message text gets its own listener as well as the row, so a tap on the text also
            // sends the click event.
            binding.chatMessage.setOnClickListener {
                pushEvent(OneChatClicked(state.chatMessageModel.messageId))
            }

            binding.root.visibility = View.VISIBLE
        }
    }

    // After the next layout, cuts spanned text down to maxLines and appends "..."
    private fun TextView.ellipsizeSpannable() {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removed first because setting the shortened text causes another layout, and the
                // trim must not run again.
                removeOnLayoutChangeListener(this)

                if (lineCount > maxLines) {
                    // Example: with maxLines 2 and 4 laid-out lines, the text is cut 3 characters
                    // before the end of the second line and "..." is appended. If the cut text is
                    // not Spanned, the text stays unchanged.
                    val lineEndIndex = layout.getLineEnd(maxLines - 1)
                    (text.subSequence(0, lineEndIndex - 3) as? Spanned)?.let {
                        text = SpannableStringBuilder()
                            .append(it)
                            .append("...")
                    }
                }
            }
        })
    }
}
