/*
 * Inflates the snackbar layout and renders State. Visible fills the texts and shows a new
 * CustomizableSnackBar, hosted from parent. Hidden dismisses the current one. The delegate passes
 * itself as the bar's ContentViewCallback. Clicks on the dismiss icon or the action first dismiss
 * the bar, then push the matching Event.
 */
package tv.twitch.android.shared.ui.elements.snackbar

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.ui.elements.R

class DefaultSnackBarViewDelegate(
    context: Context,
    private val parent: View,
    private val anchorView: View? = null
) : RxViewDelegate<DefaultSnackBarViewDelegate.State, DefaultSnackBarViewDelegate.Event>(View.inflate(context, R.layout.default_snackbar_layout, null)), SimpleContentViewCallback {

    private val titleText: TextView = findView(R.id.title)
    private val descriptionText: TextView = findView(R.id.description)
    private val actionText: TextView = findView(R.id.action_button)
    private val dismissIcon: ImageView = findView(R.id.dismiss_icon)

    /**
     * Holds the bar from the latest showSnackBar and is cleared by dismissSnackBar.
     */
    private var snackBar: CustomizableSnackBar? = null

    init {
        // The bar is dismissed before the event is pushed, so listeners see it already gone.
        dismissIcon.setOnClickListener {
            dismissSnackBar()
            pushEvent(Event.OnDismissClick)
        }

        actionText.setOnClickListener {
            dismissSnackBar()
            pushEvent(Event.OnActionClick)
        }
    }

    override fun render(state: State) {
        when (state) {
            is State.Visible -> {
                populateSnackBar(state)
                showSnackBar(durationMs = state.snackBarDisplayDurationMillis)
            }
            State.Hidden -> {
                dismissSnackBar()
            }
        }
    }

    private fun populateSnackBar(visible: State.Visible) {
        // The action button shows only when an action string is given.
        visibilityForBoolean(actionText, visible.action != null)
        visible.action?.run {
            actionText.text = getString(context)
        }

        titleText.text = visible.title.getString(context)

        visibilityForBoolean(descriptionText, visible.description != null)
        // An absent description clears the text as well as hiding the view.
        descriptionText.text = visible.description?.getString(context)

        visibilityForBoolean(dismissIcon, visible.cancelable)
    }

    override fun getViews(): List<View> = listOf(
        titleText,
        descriptionText,
        actionText
    )

    private fun dismissSnackBar() {
        snackBar?.dismiss()
        snackBar = null
    }

    private fun showSnackBar(durationMs: Int) {
        // A view can have only one parent, so the content is detached from any earlier bar before
        // it is handed to a new one.
        removeFromParent(contentView)
        snackBar = CustomizableSnackBar.make(
            parent,
            contentView,
            this,
            durationMs,
        ).apply {
            // Without an anchor, the bar keeps its default position.
            anchorView?.let {
                setAnchorView(it)
            }
            show()
        }
    }

    sealed class Event : ViewDelegateEvent {
        object OnDismissClick : Event()
        object OnActionClick : Event()
    }

    sealed class State : ViewDelegateState {
        object Hidden : State()

        /**
         * snackBarDisplayDurationMillis goes to the bar's setDuration, and cancelable controls
         * whether the dismiss icon shows.
         */
        data class Visible(
            val title: StringResource,
            val description: StringResource? = null,
            val cancelable: Boolean,
            val action: StringResource?,
            val snackBarDisplayDurationMillis: Int
        ) : State()
    }
}
