package tv.twitch.android.shared.polls

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * The poll's dialogs: the confirmation before a vote that spends channel points.
 */
class PollsAlertDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    /**
     * [message] tells what the vote costs; [extraBodyView] is shown under it (the "don't ask
     * again" switch). Returned unshown.
     */
    fun createVoteWithTokenConfirmationDialog(
        message: CharSequence,
        onConfirm: (IDismissableView) -> Unit,
        onCancel: (IDismissableView) -> Unit,
        extraBodyView: View
    ): TwitchAlertDialog = TwitchAlertDialog.create(
        activity = activity,
        message = message,
        primaryButtonModel = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.vote),
            clickListener = onConfirm
        ),
        secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.cancel),
            clickListener = onCancel
        ),
        extraBodyView = extraBodyView,
        extraBodyViewPosition = TwitchAlertDialog.ExtraBodyViewPosition.BOTTOM_OF_DIALOG
    )
}
