/*
 * Wraps an input field so that typing and the keyboard's done action reach a presenter as events,
 * while render writes the presenter's state back into the field. The error display is refreshed
 * before each TextChanged event, so it already matches the text any subscriber receives.
 */
package tv.twitch.android.shared.ui.menus.textinput

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate

/**
 * A titled text field in [containerView]: reports each change and the keyboard's "done" with the
 * text, shows the hint, and the error text while the field is blank.
 */
class TextInputViewDelegate(
    context: Context,
    containerView: View,
    @StringRes titleResId: Int,
    @StringRes hintResId: Int? = null,
    @StringRes private val errorResId: Int? = null
) : RxViewDelegate<TextInputPresenter.State, TextInputViewDelegate.Event>(context, containerView) {

    sealed class Event : ViewDelegateEvent {
        data class TextChanged(val text: CharSequence) : Event()
        data class TextSubmitted(val text: CharSequence) : Event()
    }

    private val input = InputViewDelegate(context, containerView)

    init {
        input.setLabel(titleResId)
        hintResId?.let { input.setHint(context.getString(it)) }
        input.addTextChangedListener { text: CharSequence ->
            updateError(text)
            pushEvent(Event.TextChanged(text))
        }
        // The submitted text is read from the field when done is pressed, not taken from the last
        // change event.
        input.setKeyboardDoneAction { pushEvent(Event.TextSubmitted(input.text)) }
    }

    private fun updateError(text: CharSequence) {
        errorResId?.let { input.setError(text.isBlank(), context.getString(it)) }
    }

    override fun render(state: TextInputPresenter.State) {
        // Compared as strings, because CharSequence types don't compare by content, so a spanned
        // copy and a plain copy of the same text would look different.
        if (input.text.toString() != state.text.toString()) {
            input.setText(state.text)
        }
        // Only TextAndHint carries a hint, so other states leave the current hint in place.
        if (state is TextInputPresenter.State.TextAndHint) {
            input.setHint(state.hint)
        }
    }
}
