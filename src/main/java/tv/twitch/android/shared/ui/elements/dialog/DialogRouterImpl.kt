/*
 * Implements DialogRouter by building and showing each dialog at once. Notices, alerts and lists
 * use platform AlertDialogs. The Twitch-styled and duration dialogs go through their create
 * factories. Time and date use platform pickers seeded with the current clock. No state is kept
 * between calls, and every method returns nothing, so results reach callers only through the
 * handlers and lambdas passed in.
 */
package tv.twitch.android.shared.ui.elements.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter

class DialogRouterImpl @Inject constructor() : DialogRouter {
    override fun showNoticeDialog(
        activity: FragmentActivity,
        cancelable: Boolean,
        message: String,
        buttonOption: String,
        onConfirmHandler: DialogInterface.OnClickListener?
    ) {
        // A single neutral button is shown. A null onConfirmHandler still lets the button close
        // the dialog.
        AlertDialog.Builder(activity)
            .setCancelable(cancelable)
            .setMessage(message)
            .setNeutralButton(buttonOption, onConfirmHandler)
            .show()
    }

    override fun showAlertDialog(
        context: Context,
        cancelable: Boolean,
        title: String?,
        message: String,
        positiveOption: String,
        negativeOption: String,
        positiveHandler: DialogInterface.OnClickListener?,
        negativeHandler: DialogInterface.OnClickListener?,
        cancelHandler: DialogInterface.OnDismissListener?
    ) {
        // A null title is turned into an empty string. The dismiss listener is set on the dialog
        // that show() returns, so cancelHandler runs on every dismissal, including after a
        // positive or negative click, not only on cancel.
        AlertDialog.Builder(context)
            .setTitle(title ?: "")
            .setCancelable(cancelable)
            .setMessage(message)
            .setPositiveButton(positiveOption, positiveHandler)
            .setNegativeButton(negativeOption, negativeHandler)
            .show()
            .setOnDismissListener(cancelHandler)
    }

    override fun showTwitchAlertDialog(
        activity: Activity,
        title: CharSequence?,
        subText: CharSequence?,
        primaryAction: TwitchAlertDialogButtonModel?,
        secondaryAction: TwitchAlertDialogButtonModel.Default?,
        rawMessageString: String?,
        cancelable: Boolean,
        customView: View?,
        actionIconPath: String?,
        onDismiss: (() -> Unit)?
    ) {
        // subText becomes the dialog's message, and customView is placed as an extra body view
        // below it.
        val dialog = TwitchAlertDialog.create(
            activity = activity,
            title = title,
            message = subText,
            primaryButtonModel = primaryAction,
            secondaryButtonModel = secondaryAction,
            cancelable = cancelable,
            onDismiss = onDismiss,
            extraBodyView = customView
        )
        dialog.show()
    }

    override fun showSelectionDialog(
        context: Context,
        title: Int,
        items: Int,
        onOptionSelected: (index: Int) -> Unit
    ) {
        // title and items are resource ids. items names an array, and the position of the tapped
        // entry is passed to onOptionSelected.
        SelectionAlertDialog.create(
            context = context,
            title = title,
            items = items,
            onOptionSeleted = onOptionSelected
        ).show()
    }


    override fun showDurationPickerDialog(
        context: Context,
        onDurationSelectedMinutes: (Int) -> Unit
    ) {
        DurationPickerDialog.create(
            context = context,
            durationListener = onDurationSelectedMinutes
        ).show()
    }

    override fun showTimePickerDialog(
        context: Context,
        onTimeSelected: (hour: Int, minute: Int) -> Unit
    ) {
        // Seeds the picker with the current hour and minute. The false argument selects 12-hour
        // display, but the callback still reports hour as 0 to 23.
        val calendar = Calendar.getInstance()
        TimePickerDialog(
            context,
            R.style.DatePickerDialog,
            { _, hour, minute ->
                onTimeSelected(hour, minute)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        ).show()
    }

    override fun showDatePickerDialog(
        context: Context,
        onDateSelected: (year: Int, month: Int, day: Int) -> Unit
    ) {
        // Starts on today's date. month is zero-based as in Calendar, so picking March 5 reports
        // month 2 and day 5.
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            context,
            R.style.DatePickerDialog,
            { _, year, month, dayOfMonth ->
                onDateSelected(year, month, dayOfMonth)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
