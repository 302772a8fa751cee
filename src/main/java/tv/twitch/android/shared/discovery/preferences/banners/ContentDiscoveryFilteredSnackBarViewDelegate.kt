/*
 * Shows a filtered-content notice as a five-second snackbar with settings and dismiss buttons,
 * driven by a Visible or Hidden state. render creates or tears down a CustomizableSnackBar that
 * hosts the single inflated content view, anchored to anchorView when one is given. A button tap
 * dismisses the snackbar and then pushes OnDismiss or OnSettingsPress. A swipe pushes OnDismiss
 * through a callback, while a timeout pushes nothing.
 */
package tv.twitch.android.shared.discovery.preferences.banners

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.elements.snackbar.CustomizableSnackBar
import tv.twitch.android.shared.ui.elements.snackbar.SimpleContentViewCallback

class ContentDiscoveryFilteredSnackBarViewDelegate(
    context: Context,
    private val parent: View,
    private val anchorView: View? = null,
) : RxViewDelegate<ContentDiscoveryFilteredSnackBarViewDelegate.State, ContentDiscoveryFilteredSnackBarViewDelegate.Event>(
    contentView = View.inflate(context, R.layout.filtered_snackbar_layout, null),
), SimpleContentViewCallback {

    /**
     * Holds the snackbar currently shown, or null once it has been dismissed; dismissSnackBar uses
     * it to reach the live instance.
     */
    private var snackBar: CustomizableSnackBar? = null

    private val descriptionText: TextView = findView(R.id.description)
    private val settingsButton: Button = findView(R.id.settings_button)
    private val dismissButton: Button = findView(R.id.dismiss_button)

    /**
     * Only a swipe produces an event here; a timeout is ignored, and button or Hidden dismissals
     * detach this callback first so they never reach it.
     */
    private val snackBarDismissCallback =
        object : BaseTransientBottomBar.BaseCallback<CustomizableSnackBar>() {
            override fun onDismissed(transientBottomBar: CustomizableSnackBar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // dismissed by swipe
                if (event == DISMISS_EVENT_SWIPE) {
                    pushEvent(Event.OnDismiss)
                }
            }
        }

    init {
        dismissButton.setOnClickListener {
            dismissSnackBar()
            pushEvent(Event.OnDismiss)
        }
        settingsButton.setOnClickListener {
            dismissSnackBar()
            pushEvent(Event.OnSettingsPress)
        }
    }

    override fun render(state: State) {
        when (state) {
            State.Visible -> {
                showSnackBar()
            }
            State.Hidden -> {
                dismissSnackBar()
            }
        }
    }

    override fun getViews(): List<View> {
        return listOf(descriptionText, settingsButton, dismissButton)
    }

    /**
     * The callback is removed before dismissing so a programmatic dismissal never reaches it; this
     * does nothing when no snackbar is shown.
     */
    private fun dismissSnackBar() {
        snackBar?.removeCallback(snackBarDismissCallback)
        snackBar?.dismiss()
        snackBar = null
    }

    private fun showSnackBar() {
        // The same content view is reused for each snackbar, and an Android view can have only one
        // parent, so it is first detached from any earlier snackbar.
        contentView.removeFromParent()
        val snackBar = CustomizableSnackBar.make(
            _parent = parent,
            content = contentView,
            contentViewCallback = this,
            duration = DISPLAY_DURATION_MS
        )
        anchorView?.let {
            snackBar.setAnchorView(it)
        }
        snackBar.show()
        // The callback is attached per instance, since each show builds a new snackbar.
        snackBar.addCallback(snackBarDismissCallback)
        this.snackBar = snackBar
    }

    sealed class State : ViewDelegateState {
        data object Visible : State()
        data object Hidden : State()
    }

    sealed class Event : ViewDelegateEvent {
        data object OnDismiss : Event()
        data object OnSettingsPress : Event()
    }

    companion object {
        // these have to be Int's because snackbars expect Ints
        private val DISPLAY_DURATION_MS = TimeUnit.SECONDS.toMillis(5).toInt()

    }
}
