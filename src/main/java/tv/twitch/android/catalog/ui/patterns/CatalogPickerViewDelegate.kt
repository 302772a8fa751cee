/*
 * Shows the Picker pattern as a date field that opens a date picker instead of the keyboard. The
 * picker's date-changed callback formats the chosen day in the device's medium date style and
 * writes it into the field. The delegate keeps no state and its render does nothing.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView

import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.patterns.Picker

class CatalogPickerViewDelegate(
    context: Context,
    rootView: ViewGroup
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(
    context,
    LayoutInflater.from(context).inflate(R.layout.pattern_picker, rootView, false)
) {

    private val dateInput = findView<EditText>(R.id.date_input)

    init {
        // Calendar months are zero-based like DatePicker's, so the values pass through unchanged.
        // Only the date fields are set, and the time-of-day left in the Calendar is not shown by a
        // date-only format.
        val dateListener = { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
            val calendar = Calendar.getInstance()
            calendar.set(year, month, dayOfMonth)
            val date =
                DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(calendar.timeInMillis)
            dateInput.setText(date, TextView.BufferType.EDITABLE)
        }

        // One Picker is built per delegate and reused by both listeners below.
        val picker = Picker(context = context, onDateChangedListener = dateListener)

        dateInput.apply {
            // Blocks the soft keyboard, so the field's text changes only through the date
            // callback.
            showSoftInputOnFocus = false

            // The click listener covers taps on a field that already has focus.
            setOnClickListener {
                picker.show()
            }

            // The focus listener covers the first tap, which can give focus without a click, and
            // focus reached by other means. Only gaining focus opens the picker, losing it does
            // not.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    picker.apply {
                        show()
                    }
                }
            }
        }
    }

    override fun render(state: ViewDelegateState) { /* nothing to do */
    }
}
