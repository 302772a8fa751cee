/*
 * Shows a dialog with hour and minute number fields and a submit button, and reports the entered
 * total in minutes. create inflates the layout and builds a cancelable AlertDialog around it. init
 * wires both fields so that every text change re-checks the input and enables or disables submit.
 * On submit the dialog is dismissed first, and then durationListener receives the total.
 */
package tv.twitch.android.shared.ui.elements.dialog

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.util.StringUtils
import tv.twitch.android.core.strings.R as StringsR

class DurationPickerDialog
private constructor(
    private val alertDialog: AlertDialog,
    view: View,
    private val durationListener: (minutes: Int) -> Unit
) {

    companion object {
        fun create(
            context: Context,
            durationListener: (minutes: Int) -> Unit
        ): DurationPickerDialog {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.duration_picker_dialog_content_view, null)
            val alertDialog: AlertDialog = AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(view)
                .create()
            return DurationPickerDialog(alertDialog, view, durationListener)
        }
    }

    private val hourInput: InputViewDelegate
    private val minuteInput: InputViewDelegate
    private val submitButton: View

    init {
        hourInput = InputViewDelegate(view.context, view.findViewById(R.id.hours_input))
        minuteInput = InputViewDelegate(view.context, view.findViewById(R.id.minutes_input))
        submitButton = view.findViewById(R.id.submit_button)

        hourInput.setLabel(StringsR.string.duration_hours)
        minuteInput.setLabel(StringsR.string.duration_minutes)
        hourInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        minuteInput.setInputType(InputType.TYPE_CLASS_NUMBER)

        // One callback is shared by both fields, so editing either field re-evaluates the combined
        // total.
        val callback = { _: CharSequence ->
            submitButton.isEnabled = isValidInput()
        }
        hourInput.addTextChangedListener(callback)
        minuteInput.addTextChangedListener(callback)

        submitButton.setOnClickListener {
            dismiss()
            durationListener(getTimeMinutes())
        }
    }

    fun show() {
        alertDialog.show()
    }

    fun dismiss() {
        alertDialog.dismiss()
    }

    private fun getTimeMinutes(): Int {
        // For example, 2 hours and 15 minutes give 2 * 60 + 15 = 135.
        return (getHoursEntered() * 60) + getMinutesEntered()
    }

    private fun getMinutesEntered(): Int {
        // A null result from parseInt counts as 0, so filling only one of the two fields still
        // gives a total.
        return StringUtils.parseInt(minuteInput.text.toString()) ?: 0
    }

    private fun getHoursEntered(): Int {
        return StringUtils.parseInt(hourInput.text.toString()) ?: 0
    }

    private fun isValidInput(): Boolean {
        // The total must be positive. With both fields at 0 the total is 0 and submit is disabled,
        // while 0 hours and 5 minutes passes.
        return getMinutesEntered() >= 0 && getHoursEntered() >= 0 && getTimeMinutes() > 0
    }
}
