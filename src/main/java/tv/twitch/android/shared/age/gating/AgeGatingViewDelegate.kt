/*
 * Shows the age gate overlay from presenter state and turns a birth date picked by the user into a
 * UserEnteredAge view event. On construction it moves the bottom sheet into the root, makes a tap
 * on the age text open the date picker, and starts hidden. The picker is created on the first tap
 * and reused after that; pressing Done sends the event and closes both the picker and the sheet.
 * render shows or hides the overlay and fills in the required age. It then switches between the
 * rejected, error and minimized layouts.
 */
package tv.twitch.android.shared.age.gating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.DateFormat
import java.util.Calendar
import tv.twitch.android.app.core.children
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.input.DatePickerViewDelegate

class AgeGatingViewDelegate(
    context: Context,
    private val root: ViewGroup,
    val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate
) : RxViewDelegate<AgeGatingOverlayPresenter.State, AgeGatingOverlayPresenter.UpdateEvent.View>(context, root) {

    /**
     * Stays null until the first openDatePicker call, then is reused on every later tap.
     */
    private var datePickerViewDelegate: DatePickerViewDelegate? = null
    /**
     * Medium-length date format for the default locale, used to show the entered date in ageText.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    private val calendarIcon: TextView = root.findViewById<TextView>(R.id.age_gating_calendar_icon)
    private val calendarCenterIcon: TextView = root.findViewById<TextView>(R.id.age_gating_center_calendar_icon)
    private val ageGatingTitle: TextView = root.findViewById<TextView>(R.id.age_gating_title)
    private val rejectedTextView: TextView = root.findViewById<TextView>(R.id.age_gating_rejected)
    private val ageText: TextView = root.findViewById<TextView>(R.id.age_gating_age_text)
    private val explanationText: TextView = root.findViewById<TextView>(R.id.age_gating_explanation_text)

    init {
        // The sheet comes inflated without a parent: it shows the date picker over the gate.
        bottomSheetBehaviorViewDelegate.removeFromParentAndAddTo(root)
        ageText.setOnClickListener {
            openDatePicker()
        }
        // Stays hidden until render receives an AgeGated state.
        hide()
    }

    private fun openDatePicker() {
        // Only creation is skipped on later taps; the max date, preselected date and listener are
        // set again on every open.
        if (datePickerViewDelegate == null) {
            datePickerViewDelegate = DatePickerViewDelegate.inflate(LayoutInflater.from(context))
        }

        datePickerViewDelegate?.apply {
            // Latest selectable date is 13 years ago today
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -13)
            setMaxDate(calendar.timeInMillis)
            // Preselects the same date used as the maximum, so the picker opens on the latest date
            // it allows.
            datePicker.updateDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
            setListener(object: DatePickerViewDelegate.Listener {
                // Intermediate scrolling is ignored; only Done sends an event.
                override fun onDateChanged(year: Int, month: Int, dayOfMonth: Int) {}

                override fun onDoneClicked() {
                    val date = datePicker
                    // The arguments go in day, month, year order, and the month comes straight
                    // from DatePicker, so it is zero-based (0 to 11).
                    this@AgeGatingViewDelegate.eventDispatcher.pushEvent(
                        AgeGatingOverlayPresenter.UpdateEvent.View.UserEnteredAge(
                            date.dayOfMonth,
                            date.month,
                            date.year
                        )
                    )
                    // this@apply is the date picker delegate, not the overlay, so only the picker
                    // closes here and the sheet is closed on the next line.
                    this@apply.hide()
                    bottomSheetBehaviorViewDelegate.hide()
                }
            })

            // The sheet is given the picker as its content first, and then the picker itself is
            // made visible.
            bottomSheetBehaviorViewDelegate.show(this)
            this.show()
        }
    }

    override fun render(state: AgeGatingOverlayPresenter.State) {
        // Any state other than these two leaves the view as it is.
        if (state is AgeGatingOverlayPresenter.State.NotAgeGated) {
            hide()
        } else if (state is AgeGatingOverlayPresenter.State.AgeGated) {
            show()
            renderRequiredAge(state.requiredAge)
            if (state.hasRemainingAttempts.not()) {
                rejectedTextView.visibility = View.VISIBLE
                ageText.visibility = View.INVISIBLE
                explanationText.visibility = View.INVISIBLE

            } else {
                // A null enteredDate leaves the text as it is; a date entered while the state is
                // still AgeGated is shown with the error text and the error border.
                state.enteredDate?.let {
                    ageText.text = dateFormat.format(it.time)
                    explanationText.text = context.getString(StringsR.string.age_gating_error_text, state.requiredAge)
                    explanationText.visibility = View.VISIBLE
                    ageText.background = ContextCompat.getDrawable(context, R.drawable.age_gating_rounded_input_border_error)
                }
            }

            // When minimized, root's direct children are reduced to the center icon and the sheet
            // is closed.
            if (state.isMinimized) {
                showCenterIcon()
                bottomSheetBehaviorViewDelegate.hide()
            } else {
                hideCenterIcon()
            }
        }
    }

    private fun renderRequiredAge(requiredAge: Int) {
        calendarIcon.text = requiredAge.toString()
        calendarCenterIcon.text = requiredAge.toString()
        ageGatingTitle.text = context.getString(StringsR.string.age_gating_title, requiredAge)
        // Hide the calendar icon once laid out if it sits above the top of the root
        calendarIcon.post {
            val location = IntArray(2)
            calendarIcon.getLocationOnScreen(location)
            val y = location[1]
            // The same array is reused, so location[1] now holds the root's top y, which is
            // compared with the icon's saved y.
            root.getLocationOnScreen(location)
            if (y < location[1]) {
                calendarIcon.visibility = View.GONE
            }
        }
    }

    private fun showCenterIcon() {
        root.children().forEach {
            // Among root's direct children, the flag is true only for the center icon.
            it.visibilityForBoolean(it.id == R.id.age_gating_center_calendar_icon)
        }
    }

    private fun hideCenterIcon() {
        root.children().forEach {
            // Inverse of showCenterIcon: the flag is true for every direct child except the center
            // icon.
            it.visibilityForBoolean(it.id != R.id.age_gating_center_calendar_icon)
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate): AgeGatingViewDelegate {
            val context = inflater.context
            // Inflated with no parent so that the constructor can attach it; the layout's root
            // must be a ViewGroup or the cast below throws.
            val container = inflater.inflate(R.layout.age_gating_overlay, null, false)
            return AgeGatingViewDelegate(context, container as ViewGroup, bottomSheetBehaviorViewDelegate)
        }
    }
}
