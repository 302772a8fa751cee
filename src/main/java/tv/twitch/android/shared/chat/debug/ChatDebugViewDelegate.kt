/*
 * Shows the chat debug panel. An Enabled state makes the panel visible and rebuilds one clickable
 * TextView per feature, and a Disabled state hides it. The event type is Nothing, so the delegate
 * emits no events; a tap calls the feature's own callback directly.
 */
package tv.twitch.android.shared.chat.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.chat.R
import tv.twitch.android.core.resources.R as CoreR

/**
 * With a null parent, inflate ignores attachToRoot and returns the inflated root view, which
 * becomes this delegate's content view.
 */
class ChatDebugViewDelegate(
    context: Context
) : RxViewDelegate<ChatDebugViewPresenter.State, Nothing>(
    context,
    LayoutInflater.from(context).inflate(R.layout.chat_debug_layout, null, true)
) {
    private val debugLayout: LinearLayout = findView(R.id.debug_view_layout)

    /**
     * Items are full width and wrap their height, with half the default margin above each one.
     */
    private val defaultLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        topMargin = context.resources.getDimensionPixelSize(CoreR.dimen.default_margin_half)
    }

    override fun render(state: ChatDebugViewPresenter.State) {
        when (state) {
            is ChatDebugViewPresenter.State.Enabled -> {
                show()
                // Clearing first stops a repeated Enabled render from stacking duplicate items. An
                // empty featureSet leaves a visible but empty panel.
                debugLayout.removeAllViews()

                for (feature in state.featureSet) {
                    addView(feature.viewId, feature.featureDisplayName, feature.clickListener)
                }
            }
            ChatDebugViewPresenter.State.Disabled -> {
                hide()
            }
        }

    }

    /**
     * Because of the safe cast, if the item layout's root is not a TextView nothing is added and
     * no error is raised. Each item takes the feature's viewId as its view id.
     */
    private fun addView(viewId: Int, displayName: String, clickListener: () -> Unit) {
        (LayoutInflater.from(context).inflate(R.layout.chat_debug_item_layout, null, false) as? TextView)?.apply {
            id = viewId
            layoutParams = defaultLayoutParams
            text = displayName
            setOnClickListener {
                clickListener()
            }
            debugLayout.addView(this)
        }
    }
}
