/*
 * A function object that dismisses whatever dismissable view it is given and does nothing else.
 */
package tv.twitch.android.shared.turbo

import tv.twitch.android.models.dialog.IDismissableView

private object UnexpectedErrorDialogDismisser : (IDismissableView) -> Unit {
    override fun invoke(viewDelegate: IDismissableView) = viewDelegate.dismiss()
}
