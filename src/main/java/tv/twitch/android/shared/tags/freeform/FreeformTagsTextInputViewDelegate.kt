/*
 * Ties the freeform tag input to its presenter: user actions go out as ViewEvents, and render
 * copies the presenter's State back into the views. Typed text goes out through TextChanged on
 * every edit and comes back in State.tagEntryText, so render compares the text before setting it.
 */
package tv.twitch.android.shared.tags.freeform

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.tags.R
import tv.twitch.android.shared.tags.freeform.FreeformTagsTextInputPresenter.UpdateEvent.ViewEvent
import tv.twitch.android.core.resources.R as ResourcesR

/**
 * The freeform tag input: typed text, the submit button (or the keyboard's done key), the summary
 * line and the latest tag's length against the 25 character limit.
 */
class FreeformTagsTextInputViewDelegate(
    context: Context,
    view: View
) : RxViewDelegate<FreeformTagsTextInputViewDelegate.State, ViewEvent>(context, view) {

    /**
     * Picks the summary color in render: Error uses the error color and Description uses the
     * alternate text color.
     */
    enum class SummaryStyle { Description, Error }

    data class SummaryState(val message: StringResource, val style: SummaryStyle)

    /**
     * lastTagLength is shown as given and is not capped, so 30 shows as 30/25.
     */
    data class State(
        val tagEntryText: CharSequence,
        val lastTagLength: Int,
        val inputButtonSubmitEnabled: Boolean,
        val summaryState: SummaryState
    ) : ViewDelegateState

    private val textInput = findView<EditText>(R.id.text_input)
    private val submitButton = findView<View>(R.id.submit_button)
    private val summary = findView<TextView>(R.id.section_summary)
    private val tagLength = findView<TextView>(R.id.section_subtitle)

    init {
        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so TextChanged always carries text.
                pushEvent(ViewEvent.TextChanged(s?.toString().orEmpty()))
            }
        })
        // Returns true to consume the done key. For any other action, or while the button is
        // disabled, it returns false, leaving the key to the system, and nothing is submitted.
        textInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE && submitButton.isEnabled).also {
                if (it) pushEvent(ViewEvent.TextSubmitted(textInput.text.toString()))
            }
        }
        // A disabled button gets no clicks, so inputButtonSubmitEnabled gates both this path and
        // the done key.
        submitButton.setOnClickListener { pushEvent(ViewEvent.TextSubmitted(textInput.text.toString())) }
    }

    override fun render(state: State) {
        // Only a text set from outside (an error putting rejected tags back, or a clear) replaces
        // what is typed, so typing keeps the cursor where it is.
        if (textInput.text.toString() != state.tagEntryText.toString()) {
            // setText fires afterTextChanged, so an outside set also pushes a TextChanged event
            // with the new text.
            textInput.setText(state.tagEntryText)
            // Puts the cursor at the end of the new text.
            textInput.setSelection(textInput.text.length)
        }
        submitButton.isEnabled = state.inputButtonSubmitEnabled
        summary.text = state.summaryState.message.getString(context)
        summary.setTextColor(
            ContextCompat.getColor(
                context,
                if (state.summaryState.style == SummaryStyle.Error) ResourcesR.color.text_error else ResourcesR.color.text_alt_2
            )
        )
        // A lastTagLength of 12 shows as 12/25.
        tagLength.text = "${state.lastTagLength}/$MAX_TAG_LENGTH"
    }

    private companion object {
        const val MAX_TAG_LENGTH = 25
    }
}
