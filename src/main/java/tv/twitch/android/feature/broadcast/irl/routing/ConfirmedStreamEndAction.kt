package tv.twitch.android.feature.broadcast.irl.routing

import tv.twitch.android.models.dialog.IDismissableView

/**
 * Confirm action of the stream end dialog: runs [successCallback], then dismisses the dialog.
 *
 * @param successCallback A function to notify the broadcasting is stopping.
 */
internal class ConfirmedStreamEndAction(
    private val successCallback: () -> Unit
) : (IDismissableView) -> Unit {
    override fun invoke(dialog: IDismissableView) {
        // Notify first, then dismiss; swapping them would run the callback after the dialog is
        // gone.
        successCallback.invoke()
        dialog.dismiss()
    }
}
