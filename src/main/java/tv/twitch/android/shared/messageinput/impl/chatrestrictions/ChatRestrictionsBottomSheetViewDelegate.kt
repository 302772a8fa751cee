/*
 * Binds the chat restrictions bottom sheet layout. render copies a State into the title, body,
 * heart icon and action button, and a button tap pushes an ActionTaken event carrying the rendered
 * display type. The root view is pinned to the bottom of a FrameLayout parent. Its side margins
 * are recomputed at construction and on each configuration change, so landscape screens get
 * narrower content.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.messageinput.impl.R
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType

/**
 * View delegate for the chat restrictions bottom sheet. See [ChatRestrictionsBottomSheetFragment] and [ChatRestrictionsBottomSheetDialogPresenter]
 */
class ChatRestrictionsBottomSheetViewDelegate(
    context: Context,
    view: View,
    private val experience: Experience = Experience.getInstance()
) : RxViewDelegate<ChatRestrictionsBottomSheetViewDelegate.State, ChatRestrictionsBottomSheetViewDelegate.ActionTaken>(context, view) {
    private val titleText: TextView = view.findViewById(R.id.chat_restrictions_title)
    private val bodyText: TextView = view.findViewById(R.id.chat_restrictions_text_body)
    private val chatActionText: TextView = view.findViewById(R.id.chat_restrictions_action_text)
    private val chatActionButton: View = view.findViewById(R.id.chat_restrictions_action_layout)
    private val heartIcon: View = view.findViewById(R.id.follow_heart_icon)

    /**
     * Runs after the constructor properties are set, so experience is available here; the layout
     * params set now replace any the view was inflated with.
     */
    init {
        updateMargins()
    }

    data class ActionTaken(val displayType: ChatRestrictionsDisplayType) : ViewDelegateEvent

    data class State(
        val title: StringResource?,
        val body: CharSequence?,
        val isHeartIconVisible: Boolean,
        val ctaTextResId: Int?,
        val displayType: ChatRestrictionsDisplayType
    ) : ViewDelegateState

    override fun render(state: State) {
        heartIcon.visibility = if (state.isHeartIconVisible) View.VISIBLE else View.GONE
        titleText.setTextAndVisibilityIfValid(state.title?.getString(context))
        bodyText.setTextAndVisibilityIfValid(state.body)
        chatActionText.setTextAndVisibilityIfValid(
            state.ctaTextResId?.let { context.getString(it) }
        )
        // The button is shown only when a call-to-action text resource is present, whatever the
        // text view itself does with its value.
        chatActionButton.visibility = if (state.ctaTextResId != null) View.VISIBLE else View.GONE
        // The listener is replaced on every render, so a tap reports the display type of the most
        // recent state.
        chatActionButton.setOnClickListener {
            pushEvent(ActionTaken(state.displayType))
        }
    }

    override fun onConfigurationChanged() {
        updateMargins()
    }

    /**
     * Portrait gets no side margin. Otherwise each side gets the landscape fraction resource
     * applied to the screen width in pixels, truncated to Int; for example, a 10% fraction on a
     * 2000px-wide screen gives 200px on both left and right.
     */
    private fun updateMargins() {
        val landscapeMargin = if (experience.isPortraitMode(context)) {
            0
        } else {
            context.resources.getFraction(
                CoreR.fraction.landscape_width_fraction, context.resources.displayMetrics.widthPixels, 1
            ).toInt()
        }
        contentView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(landscapeMargin, 0, landscapeMargin, 0)
            gravity = Gravity.BOTTOM
        }
    }

    companion object {
        fun create(context: Context, parent: ViewGroup?): ChatRestrictionsBottomSheetViewDelegate {
            // attachToRoot is false, so the caller must add the view itself, and the init block
            // then overrides its layout params.
            val view = LayoutInflater.from(context).inflate(R.layout.chat_restrictions_bottom_sheet, parent, false)
            return ChatRestrictionsBottomSheetViewDelegate(context, view)
        }
    }
}
