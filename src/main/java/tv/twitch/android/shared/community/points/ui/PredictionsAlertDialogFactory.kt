package tv.twitch.android.shared.community.points.ui

import android.app.Dialog
import android.text.InputType
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R as StringsR

/**
 * The prediction flow's dialogs: a custom amount, the predictions terms and a moderator's
 * confirmation that they take part.
 */
class PredictionsAlertDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {

    /**
     * Asks for an amount of points on [outcomeTitle], with [predictionLimit] as its hint; the
     * prediction's checks refuse an entry above the balance, an empty or unreadable one sends nothing.
     */
    fun createCustomPredictionAmountDialog(
        @ColorRes backgroundColor: Int,
        outcomeTitle: String,
        predictionLimit: Int,
        onPredict: (Int) -> Unit
    ): Dialog {
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = predictionLimit.toString()
        }
        return AlertDialog.Builder(activity)
            .setTitle(outcomeTitle)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                input.text.toString().toIntOrNull()?.let(onPredict)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * The predictions terms; [onAccept] runs when the viewer accepts them.
     */
    fun createTOSDialog(spectator: Boolean, onAccept: () -> Unit): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(StringsR.string.prediction_tos_menu)
            .setMessage(if (spectator) StringsR.string.prediction_region_blocked_spectator else StringsR.string.prediction_explanation)
            .setPositiveButton(android.R.string.ok) { _, _ -> onAccept() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    fun createModParticipationDialog(onConfirm: () -> Unit): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(StringsR.string.prediction_title)
            .setMessage(StringsR.string.prediction_mod_confirmation_step_mod_created)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
