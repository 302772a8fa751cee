/*
 * A function object that dismisses whatever dismissable view it is given and does nothing else.
 */
package tv.twitch.android.shared.turbo

import tv.twitch.android.models.dialog.IDismissableView

private object CancelConfirmationDialogDismisser : (IDismissableView) -> Unit {
    override fun invoke(dismissableView: IDismissableView) = dismissableView.dismiss()
}
