/*
 * Binds the postal code dialog layout to the presenter's states and turns its two buttons into
 * events. Typing toggles whether submit is enabled. Submit pushes the entered text and hides the
 * keyboard, and skip pushes a bare event. Render swaps between the entry form, a spinner and an
 * error message as the store request moves through its states. Instances are built from the
 * inflated layout by create.
 */
package tv.twitch.android.shared.billing.postalcodecapture

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.billing.R

class PostalCodeCaptureDialogViewDelegate(contentView: View) : RxViewDelegate<PostalCodeCaptureDialogPresenter.State, PostalCodeCaptureDialogViewDelegate.Event>(contentView) {
    private val postalCodeEditText: EditText = findView(R.id.postal_code_entry_edit_text)
    private val inputError: TextView = findView(R.id.postal_code_input_error)
    private val submitButton: TextView = findView(R.id.submit_postal_code)
    private val loadedView: Group = findView(R.id.loaded_view)
    private val loadingIndicator: ProgressBar = findView(R.id.loading_indicator)
    private val skipButton: TextView = findView(R.id.skip_button)

    /**
     * Runs on each edit, so submit stays enabled only while the field is non-empty; clearing the
     * field disables submit again.
     */
    private val textInputListener = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val entry = postalCodeEditText.text.toString()
            submitButton.isEnabled = entry.isNotEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    init {
        postalCodeEditText.apply {
            addTextChangedListener(textInputListener)
        }
        // The event carries the field's content as it is at click time, and the keyboard is hidden
        // only after the event is pushed.
        submitButton.setOnClickListener {
            pushEvent(Event.SubmitClicked(postalCodeEditText.text.toString()))
            hideKeyboard()
        }
        skipButton.setOnClickListener {
            pushEvent(Event.SkipClicked)
        }
    }

    /**
     * StoringInProgress hides the form and any earlier error behind the spinner. StoringError
     * brings the form back with the error shown. StoringCompleted changes nothing here.
     */
    override fun render(state: PostalCodeCaptureDialogPresenter.State) {
        when (state) {
            is PostalCodeCaptureDialogPresenter.State.Init -> {
                loadedView.visibility = View.VISIBLE
            }
            is PostalCodeCaptureDialogPresenter.State.StoringInProgress -> {
                loadedView.visibility = View.GONE
                inputError.visibility = View.GONE
                loadingIndicator.visibility = View.VISIBLE
            }
            is PostalCodeCaptureDialogPresenter.State.StoringCompleted -> {
            }
            is PostalCodeCaptureDialogPresenter.State.StoringError -> {
                loadingIndicator.visibility = View.GONE
                loadedView.visibility = View.VISIBLE
                inputError.visibility = View.VISIBLE

                // On error, skip is shown only when the state allows skipping, and is hidden
                // otherwise.
                skipButton.visibilityForBoolean(state.canSkipDialog)
            }
        }
    }

    private fun hideKeyboard() {
        InputMethodManagerWrapper.hideKeyboardImmediate(postalCodeEditText)
    }

    sealed class Event : ViewDelegateEvent {
        data class SubmitClicked(val postalCode: String) : Event()
        object SkipClicked : Event()
    }

    companion object {
        fun create(context: Context, container: ViewGroup?): PostalCodeCaptureDialogViewDelegate {
            // The layout is inflated with attachToRoot false, so the caller must add the view to a
            // parent.
            val contentView = LayoutInflater.from(context).inflate(R.layout.postal_code_capture_dialog, container, false)
            return PostalCodeCaptureDialogViewDelegate(contentView)
        }
    }
}
