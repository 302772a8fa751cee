/*
 * Shows a date picker in a bottom sheet dialog, starting at the current date and reporting each
 * change to the given listener. The dialog is configured in its property initializer, the picker
 * is added in init, and show() opens it.
 */
package tv.twitch.android.core.ui.kit.patterns

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.DatePicker
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import tv.twitch.android.core.ui.kit.R

class Picker(context: Context, onDateChangedListener: DatePicker.OnDateChangedListener) {

    private val dialog: BottomSheetDialog = BottomSheetDialog(context).apply {
        // Expanding on show, with peekHeight 0 and skipCollapsed, makes the sheet open fully and
        // hide straight down instead of stopping at a collapsed height.
        setOnShowListener {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        behavior.peekHeight = 0
        behavior.isHideable = true
        behavior.skipCollapsed = true
    }

    init {
        // The ContextThemeWrapper applies the DatePickerCustom style to this picker only.
        val datePicker = DatePicker(ContextThemeWrapper(context, R.style.DatePickerCustom), null, 0).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)

            // Calendar months are zero-based, which matches what DatePicker.init expects.
            Calendar.getInstance().apply {
                init(
                    get(Calendar.YEAR),
                    get(Calendar.MONTH),
                    get(Calendar.DAY_OF_MONTH),
                    onDateChangedListener
                )
            }
        }

        dialog.setContentView(FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            addView(datePicker)
        })
    }

    fun show() {
        dialog.show()
    }
}
