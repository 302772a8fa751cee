/*
 * Binds the form's rating bar, text field and submit and dismiss buttons, and turns user actions
 * into Events for the presenter. It renders the two presenter states by applying ConstraintSets
 * cloned from the collapsed and expanded layouts to the root view.
 */
package tv.twitch.android.shared.broadcast.feedback.form

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class BroadcastFeedbackFormViewDelegate(
    context: Context,
    view: View,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<BroadcastFeedbackFormPresenter.State, BroadcastFeedbackFormViewDelegate.Event>(context, view) {
    sealed class Event : ViewDelegateEvent {
        data class SubmitPressed(val rating: Int, val feedback: String) : Event()
        object RatingPicked : Event()
        object SkipPressed : Event()
    }

    private val ratingBar = findView<RatingBar>(R.id.broadcast_feedback_form_rating_bar)
    private val textInputView = findView<EditText>(R.id.broadcast_feedback_form_edit_text)
    private val submitButton = findView<View>(R.id.broadcast_feedback_form_submit_button)
    private val dismissButton = findView<View>(R.id.broadcast_feedback_form_dismiss_button)

    init {
        submitButton.setOnClickListener {
            // The keyboard is hidden before the event goes out, so it is gone before the presenter
            // reacts.
            hideKeyboard()
            // The float rating is truncated to an Int, so a rating of 3.5 is sent as 3.
            pushEvent(Event.SubmitPressed(rating = ratingBar.rating.toInt(), feedback = textInputView.text.toString()))
        }

        dismissButton.setOnClickListener {
            hideKeyboard()
            pushEvent(Event.SkipPressed)
        }

        // The fromUser check keeps the rating = 0F reset in render from emitting RatingPicked and
        // re-expanding the form.
        ratingBar.setOnRatingBarChangeListener { _, _, fromUser ->
            if (fromUser) {
                pushEvent(Event.RatingPicked)
            }
        }
    }

    override fun render(state: BroadcastFeedbackFormPresenter.State) {
        if (state == BroadcastFeedbackFormPresenter.State.RatingOnly) {
            // Each collapse clears the previous rating.
            ratingBar.rating = 0F
            (contentView as? ConstraintLayout)?.let {
                val constraintSet = ConstraintSet().apply {
                    clone(context, R.layout.broadcast_feedback_form_collapsed)
                }
                constraintSet.applyTo(it)
            }
        } else if (state == BroadcastFeedbackFormPresenter.State.RatingPicked && submitButton.visibility != View.VISIBLE) {
            // Expand the form only once, while the submit button is still hidden
            textInputView.setText("")

            val containerView = contentView as? ConstraintLayout
            containerView?.let {
                val constraintSet = ConstraintSet().apply {
                    clone(context, R.layout.broadcast_feedback_form_expanded)
                }
                constraintSet.applyTo(it)
                // The transition is started on the same container whose constraints were just
                // applied.
                transitionHelper.beginDelayedTransition(it)
            }
        }
    }

    private fun hideKeyboard() {
        InputMethodManagerWrapper.hideKeyboardImmediate(textInputView)
    }
}
