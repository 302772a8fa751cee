/*
 * Renders the description state into a text view and a toggle button, and reports taps on the
 * root, the text or the button as one toggle event. Rendering waits for layout in two steps. First
 * the line limit and label are set. On the button's next pre-draw the text is set, and on the
 * text's next pre-draw the code checks for an ellipsis to decide whether the toggle button
 * appears.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.description

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsDescriptionOverlayBinding

class CreatorBriefsPlayerOverlayDescriptionViewDelegate(
    private val binding: BriefsDescriptionOverlayBinding
) : RxViewDelegate<CreatorBriefsPlayerOverlayDescriptionPresenter.State, CreatorBriefsPlayerOverlayDescriptionViewDelegate.ViewEvent>(
    binding.root
) {
    sealed class ViewEvent : ViewDelegateEvent {
        object DescriptionToggleClicked : ViewEvent()
    }

    internal val description: BodySmall = binding.descriptionText
    internal val toggleButton: BodySmall = binding.toggleButton

    init {
        // All three listeners push the same event, so a tap on any part of the overlay flips the
        // state.
        binding.root.setOnClickListener { pushEvent(ViewEvent.DescriptionToggleClicked) }
        binding.toggleButton.setOnClickListener { pushEvent(ViewEvent.DescriptionToggleClicked) }
        binding.descriptionText.setOnClickListener { pushEvent(ViewEvent.DescriptionToggleClicked) }
    }

    override fun render(state: CreatorBriefsPlayerOverlayDescriptionPresenter.State) {
        // INVISIBLE keeps the view's layout space while the new text is measured. Visibility is
        // set again in the final pre-draw step.
        description.visibility = View.INVISIBLE
        description.maxLines = state.lineCount
        toggleButton.text = state.buttonLabel

        toggleButton.onPreDraw {
            description.text = state.descriptionText

            description.onPreDraw {
                // The button's visibility is computed again only if it is not already GONE, or if
                // the state asks for a reset, as a newly loaded brief does.
                if (toggleButton.visibility != View.GONE || state.resetVisibility) {
                    // Expanded always keeps the button so the user can collapse. Its line limit
                    // means no ellipsis appears, so isEllipsized alone would return false.
                    toggleButton.visibilityForBoolean(
                        isEllipsized(description) ||
                            state is CreatorBriefsPlayerOverlayDescriptionPresenter.State.DescriptionExpanded
                    )
                }
                // Blank or missing text leaves the description hidden, whatever the toggle does.
                description.visibilityForBoolean(!description.text.isNullOrBlank())
            }
        }
    }

    // True when the last laid-out line has been cut off with an ellipsis.
    internal fun isEllipsized(view: TextView): Boolean {
        if (view.layout.lineCount > 0) {
            val lineCount = view.layout.lineCount
            // Only the last laid-out line is checked, because with maxLines set, any cut text
            // shows as an ellipsis there.
            val ellipsisCount = view.layout.getEllipsisCount(lineCount - 1)
            if (ellipsisCount > 0) {
                return true
            }
        }
        return false
    }

    // Runs the action once, right before the view is next drawn.
    private fun View.onPreDraw(action: () -> Unit) {
        val view = this
        viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself before running the action, so it fires once even
                // though render's action registers a second listener.
                view.viewTreeObserver?.removeOnPreDrawListener(this)
                action()
                // Returning true lets the current draw pass go ahead.
                return true
            }
        })
    }
}
