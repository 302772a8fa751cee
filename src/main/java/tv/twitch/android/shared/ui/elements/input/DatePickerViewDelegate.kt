/*
 * Wraps the date-picker layout and forwards date changes and the done button's click to one
 * listener. The picker starts five years back from today and accepts no date later than now unless
 * setMaxDate changes that. Until setListener is called, events are dropped.
 */
package tv.twitch.android.shared.ui.elements.input

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

import java.util.Calendar

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.R

class DatePickerViewDelegate(context: Context, private val root: View) : BaseViewDelegate(context, root) {
    private var listener: Listener? = null

    /**
     * The picker is public, so callers can read the selected date directly.
     */
    val datePicker: DatePicker = root.findViewById(R.id.date_picker)
    private val doneButton: TextView = root.findViewById(R.id.done_button)

    init {
        val calendar = Calendar.getInstance()
        // Initial selection is today's date five years back
        datePicker.init(
            calendar.get(Calendar.YEAR) - 5,
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, dayOfMonth ->
            listener?.onDateChanged(year, month, dayOfMonth)
        }
        // The max date is now, so future dates cannot be picked; setMaxDate replaces this limit.
        datePicker.maxDate = Calendar.getInstance().timeInMillis
        doneButton.setOnClickListener {
            listener?.onDoneClicked()
        }
    }

    fun setMaxDate(maxDate: Long) {
        datePicker.maxDate = maxDate
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onDateChanged(year: Int, month: Int, dayOfMonth: Int)

        fun onDoneClicked()
    }

    companion object {
        fun inflate(layoutInflater: LayoutInflater): DatePickerViewDelegate {
            // The view is inflated with no parent and is not attached, so the caller must add the
            // root to a view tree.
            val root = layoutInflater.inflate(R.layout.date_picker, null, false)
            return DatePickerViewDelegate(layoutInflater.context, root)
        }
    }
}
