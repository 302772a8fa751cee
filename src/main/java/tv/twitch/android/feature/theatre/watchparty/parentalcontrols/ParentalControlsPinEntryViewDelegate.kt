/*
 * Shows the parental-controls PIN screen for a watch party and turns taps and digit key presses
 * into events. Each digit has its own EditText, and the number of them follows requiredPinSize.
 * The presenter's state is passed to render, which switches between a loading spinner, the digit
 * inputs and the continue button. Digits are never typed into the fields directly. The key
 * listener sends each digit as an event, and the next render fills the fields with masked "X"
 * characters. Focus is always sent back to the first empty digit.
 */
package tv.twitch.android.feature.theatre.watchparty.parentalcontrols

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnFocusChangeListener
import android.view.View.OnKeyListener
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.children
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.theatre.R

class ParentalControlsPinEntryViewDelegate(contentView: View) :
    RxViewDelegate<ParentalControlsPinEntryPresenter.State, ParentalControlsPinEntryViewDelegate.Event>(contentView) {
    private val dismissButton: View = contentView.findViewById(R.id.dismiss_button)
    private val continueButton: View = contentView.findViewById(R.id.watch_party_parental_control_continue_button)
    private val logOutButton: View = contentView.findViewById(R.id.watch_party_parental_control_try_another_account_button)
    private val pinLoadingIndicator: ProgressBar = contentView.findViewById(R.id.progress_bar)
    /**
     * A Group, so one visibility change shows or hides every view that makes up the PIN entry UI.
     */
    private val pinEntryUiElements: Group = contentView.findViewById(R.id.watch_party_parental_control_pin_entry_elements)
    /**
     * Holds only the digit EditTexts; they are added and removed at runtime to match
     * requiredPinSize, and other code casts every child to EditText.
     */
    private val pinEntryPanel: LinearLayout = contentView.findViewById(R.id.watch_party_parental_control_pin_entry_panel)

    init {
        listenToClickEvents()
    }

    private fun listenToClickEvents() {
        dismissButton.setOnClickListener { pushEvent(Event.DismissClicked) }
        continueButton.setOnClickListener { pushEvent(Event.ContinueClicked) }
        logOutButton.setOnClickListener { pushEvent(Event.LogOutClicked) }
    }

    override fun render(state: ParentalControlsPinEntryPresenter.State) {
        // Each of the three states sets the spinner and the PIN UI explicitly, so a render never
        // depends on what the last state left visible.
        when (state) {
            is ParentalControlsPinEntryPresenter.State.PinInformationRequired -> {
                pinLoadingIndicator.visibility = VISIBLE
                continueButton.visibility = GONE
                pinEntryUiElements.visibility = GONE
            }
            is ParentalControlsPinEntryPresenter.State.PinEntry -> renderPinEntryState(state)
            is ParentalControlsPinEntryPresenter.State.PinValidationPassed -> {
                pinLoadingIndicator.visibility = GONE
                continueButton.visibility = GONE
                pinEntryUiElements.visibility = GONE
            }
        }
    }

    private fun renderPinEntryState(state: ParentalControlsPinEntryPresenter.State.PinEntry) {
        // The spinner and the PIN inputs are always shown opposite to each other: spinner only
        // while validation runs, inputs otherwise.
        pinLoadingIndicator.visibilityForBoolean(state.pinState == ParentalControlsPinEntryPresenter.PinState.ValidationInProgress)
        pinEntryUiElements.visibilityForBoolean(state.pinState != ParentalControlsPinEntryPresenter.PinState.ValidationInProgress)
        if (state.pinState != ParentalControlsPinEntryPresenter.PinState.ValidationInProgress) {
            renderPinDigitsPanel(state.enteredPin.length + 1, state.requiredPinSize)
            // Continue can be tapped once the PIN is fully entered, or after a failed validation
            // so the user can retry.
            continueButton.isEnabled = (state.pinState == ParentalControlsPinEntryPresenter.PinState.Entered || state.pinState == ParentalControlsPinEntryPresenter.PinState.UnableToValidate)
        }
    }

    private fun renderPinDigitsPanel(pinLength: Int, requiredPinSize: Int) {
        ensurePinPanelHasCorrectNumberOfPinDigitInputs(requiredPinSize)
        // Removes the +1 added by the caller, so pin is the count of entered digits. For example,
        // with requiredPinSize 4 and enteredPin "12", pin is 2: children 0 and 1 show "X" with the
        // entered background, children 2 and 3 are cleared, and focus moves to child 2.
        val pin = pinLength - 1
        for ((index, childView: View) in pinEntryPanel.children.withIndex()) {
            val pinDigitInputView = childView as EditText
            if (index < pin) {
                pinDigitInputView.setText("X")
                pinDigitInputView.background =
                    ContextCompat.getDrawable(pinDigitInputView.context, R.drawable.parental_control_pin_digit_entered_background)
            } else {
                pinDigitInputView.text = null
                pinDigitInputView.background =
                    ContextCompat.getDrawable(pinDigitInputView.context, R.drawable.parental_control_pin_digit_required_background)
            }
        }
        focusNextEmptyPinDigitTextInput()
    }

    private fun ensurePinPanelHasCorrectNumberOfPinDigitInputs(requiredPinSize: Int) {
        // The panel's child count changes only when requiredPinSize differs, so views already
        // built are kept across renders and a relayout is requested only after a change.
        if (pinEntryPanel.childCount != requiredPinSize) {
            while (pinEntryPanel.childCount < requiredPinSize) {
                with(LayoutInflater.from(context).inflate(R.layout.watch_parties_parental_control_pin_entry_digit, pinEntryPanel, false)) {
                    // Every inflated digit gets the shared listeners, so the focus redirect and
                    // the key handling apply to each digit input.
                    onFocusChangeListener = pinDigitFocusChangeListener
                    setOnKeyListener(pinDigitOnKeyListener)
                    pinEntryPanel.addView(this)
                }
            }
            while (pinEntryPanel.childCount > requiredPinSize) {
                pinEntryPanel.removeViewAt(pinEntryPanel.childCount - 1)
            }
            contentView.requestLayout()
        }
    }

    /**
     * Whichever digit the user taps, focus is moved to the first empty digit, so digits can only
     * be entered in order.
     */
    private val pinDigitFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            focusNextEmptyPinDigitTextInput()
        }
    }

    /**
     * Only ACTION_DOWN is handled, so each press makes one event. Returning true consumes the key,
     * so the EditText never inserts the character itself; the field shows "X" only after the next
     * render. Other keys return false and get the default handling.
     */
    private val pinDigitOnKeyListener = OnKeyListener { _, keyCode, event ->
        if (event.action == KeyEvent.ACTION_DOWN) {
            when {
                keyCode == KeyEvent.KEYCODE_DEL -> {
                    pushEvent(Event.PinDigitRemoved)
                    true
                }
                keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                    // Digit key codes are consecutive, so subtracting KEYCODE_0 gives the digit
                    // value; KEYCODE_7 gives 7.
                    pushEvent(Event.PinDigitAdded(keyCode - KeyEvent.KEYCODE_0))
                    true
                }
                else -> false
            }
        } else {
            false
        }
    }

    /**
     * Needs at least one child in the panel, because last() is used when every digit is filled.
     */
    private fun focusNextEmptyPinDigitTextInput() {
        val firstEmptyEditText = pinEntryPanel.children.firstOrNull { childView ->
            val editText = (childView as EditText)
            editText.text == null || editText.text.isEmpty()
        }

        val lastUnFocusedEditText = if (firstEmptyEditText != null) {
            firstEmptyEditText
        } else {
            pinEntryPanel.children.last()
        }
        // This check ends the loop with the focus listener. Requesting focus fires that listener,
        // which calls this method again, and this time the target is already focused, so nothing
        // more is requested.
        if (lastUnFocusedEditText.isFocused != true) {
            lastUnFocusedEditText.requestFocus()
        }
    }

    sealed class Event : ViewDelegateEvent {
        object DismissClicked : Event()
        object ContinueClicked : Event()
        object LogOutClicked : Event()
        object PinDigitRemoved : Event()
        /**
         * addedDigit is always 0 through 9, taken from the key code.
         */
        data class PinDigitAdded(val addedDigit: Int) : Event()
    }
}
