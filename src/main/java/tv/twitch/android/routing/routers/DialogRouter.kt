/*
 * Shows notice, alert, selection and picker dialogs; results come back through listeners or
 * callbacks, never through return values.
 */
package tv.twitch.android.routing.routers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel

interface DialogRouter {
    /**
     * The confirm handler is optional and defaults to null.
     */
    fun showNoticeDialog(activity: FragmentActivity, cancelable: Boolean, message: String, buttonOption: String, onConfirmHandler: DialogInterface.OnClickListener? = null)

    /**
     * title may be null; the positive, negative and cancel handlers all default to null.
     */
    fun showAlertDialog(context: Context, cancelable: Boolean, title: String?, message: String, positiveOption: String, negativeOption: String, positiveHandler: DialogInterface.OnClickListener? = null, negativeHandler: DialogInterface.OnClickListener? = null, cancelHandler: DialogInterface.OnDismissListener? = null)

    /**
     * Only the activity and title are required; secondaryAction must be the Default button
     * subtype.
     */
    fun showTwitchAlertDialog(activity: Activity, title: CharSequence?, subText: CharSequence? = null, primaryAction: TwitchAlertDialogButtonModel? = null, secondaryAction: TwitchAlertDialogButtonModel.Default? = null, rawMessageString: String? = null, cancelable: Boolean = false, customView: View? = null, actionIconPath: String? = null, onDismiss: (() -> Unit)? = null)

    /**
     * title and items are Int values; the callback gets the chosen item's index.
     */
    fun showSelectionDialog(context: Context, title: Int, items: Int, onOptionSelected: (index: Int) -> Unit)

    fun showDurationPickerDialog(context: Context, onDurationSelectedMinutes: (Int) -> Unit)

    fun showTimePickerDialog(context: Context, onTimeSelected: (hour: Int, minute: Int) -> Unit)

    fun showDatePickerDialog(context: Context, onDateSelected: (year: Int, month: Int, day: Int) -> Unit)
}
