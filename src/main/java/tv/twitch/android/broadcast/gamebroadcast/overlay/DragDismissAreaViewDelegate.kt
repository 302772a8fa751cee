/*
 * Shows the circular drag-dismiss target and reports where it sits on screen. Visible shows the
 * view with the normal background and measures the icon once after layout, emitting
 * DropAreaChanged with its screen rect. Highlighted only swaps in the focused background. Hidden
 * hides the whole content view.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class DragDismissAreaViewDelegate(context: Context) :
    RxViewDelegate<DragDismissAreaViewDelegate.State, DragDismissAreaViewDelegate.Event>(
        context,
        View.inflate(context, R.layout.overlay_dismiss_layout, null)
    ) {

    private val dismissView: View = contentView.findViewById(R.id.overlay_dismiss_icon)

    override fun render(state: State) {
        when (state) {
            is State.Visible -> {
                contentView.visibilityForBoolean(true)
                contentView.setBackgroundResource(R.drawable.bg_drag_dismiss_circular)
                // Bounds are read after layout because a view that has just become visible may not
                // yet have its final size and position.
                updateDismissVisibleRect()
            }
            State.Hidden -> contentView.visibilityForBoolean(false)
            // Highlighted leaves visibility unchanged, so it shows only if an earlier Visible
            // render made the view visible.
            State.Highlighted -> contentView.setBackgroundResource(R.drawable.bg_drag_dismiss_circular_focused)
        }
    }

    // Reports the dismiss icon's on-screen bounds once, after the next layout pass.
    private fun updateDismissVisibleRect() {
        dismissView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                // Example: the icon at screen location (100, 1800) with size 120x120 gives the
                // rect (100, 1800, 220, 1920).
                IntArray(2).let {
                    dismissView.getLocationOnScreen(it)
                    rect.left = it[0]
                    rect.top = it[1]
                    rect.right = it[0] + dismissView.width
                    rect.bottom = it[1] + dismissView.height
                }
                pushEvent(Event.DropAreaChanged(rect))
                // Removing itself keeps the listener one-shot. Each Visible render registers a
                // fresh one, so every show reports bounds again.
                dismissView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    sealed class State : ViewDelegateState {
        object Hidden : State()
        object Visible : State()
        object Highlighted : State()
    }

    sealed class Event : ViewDelegateEvent {
        data class DropAreaChanged(val rect: Rect) : Event()
    }
}
