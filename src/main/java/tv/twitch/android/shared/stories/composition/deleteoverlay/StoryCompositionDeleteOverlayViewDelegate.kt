/*
 * Drives the delete button from the presenter's state by animating its scale, and reports the
 * button's bounds back as an event. Hidden shrinks it to zero. Inactive and Hovering grow it to 1
 * or 1.5 and then send a DeleteButtonLayout rectangle. The rectangle is sent at once if the button
 * is already laid out, or otherwise after its next layout pass through a listener that removes
 * itself.
 */
package tv.twitch.android.shared.stories.composition.deleteoverlay

import android.graphics.RectF
import android.view.View
import androidx.core.view.ViewCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.stories.composition.databinding.StoryCompositionDeleteOverlayBinding
import tv.twitch.android.shared.stories.composition.deleteoverlay.StoryCompositionDeleteOverlayPresenter.Event
import tv.twitch.android.shared.stories.composition.deleteoverlay.StoryCompositionDeleteOverlayPresenter.State

class StoryCompositionDeleteOverlayViewDelegate(private val viewBinding: StoryCompositionDeleteOverlayBinding) :
    RxViewDelegate<State, Event.View>(viewBinding.root) {

    /**
     * Each state starts a 200 ms scale animation that replaces any running one on the button. Only
     * Inactive and Hovering report bounds, so Hidden never sends a layout event.
     */
    override fun render(state: State) {
        when (state) {
            is State.Hidden -> {
                // Animate the view out
                viewBinding.deleteButton.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200).start()
            }
            is State.Inactive -> {
                // Animate the view in
                viewBinding.deleteButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()

                // Push event once view have been laid out
                listenForNextLayout()
            }
            is State.Hovering -> {
                // Scale the view up while hovering
                viewBinding.deleteButton.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200).start()

                // Push event once view have been laid out
                listenForNextLayout()
            }
        }
    }

    /**
     * The rectangle comes from x/y, which include translation, plus the unscaled width/height, so
     * the scale animation does not change it. For example, x=100, y=200 and a 48×48 button give
     * RectF(100, 200, 148, 248), even at 1.5 scale.
     */
    internal fun listenForNextLayout() {
        val view = viewBinding.deleteButton
        // A pending layout request means x/y and size may still change, so the code waits for the
        // listener instead of sending bounds that may be stale.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            // View is laid out and can push event
            pushEvent(
                Event.View.DeleteButtonLayout(
                    location = RectF(
                        viewBinding.deleteButton.x,
                        viewBinding.deleteButton.y,
                        viewBinding.deleteButton.x + viewBinding.deleteButton.width,
                        viewBinding.deleteButton.y + viewBinding.deleteButton.height
                    )
                )
            )
        } else {
            // View isn't laid out yet, add listener
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // Every call made while the button is not laid out adds its own listener, so
                // several renders before one layout pass send one event each.
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Don't use this listener again
                    view.removeOnLayoutChangeListener(this)

                    // Push event since view is laid out
                    pushEvent(
                        Event.View.DeleteButtonLayout(
                            location = RectF(
                                viewBinding.deleteButton.x,
                                viewBinding.deleteButton.y,
                                viewBinding.deleteButton.x + viewBinding.deleteButton.width,
                                viewBinding.deleteButton.y + viewBinding.deleteButton.height
                            )
                        )
                    )
                }
            })
        }
    }
}
