/*
 * Dialog action that dismisses the given dialog and does nothing else.
 */
package tv.twitch.android.shared.account.connection.settings

import tv.twitch.android.models.dialog.IDismissableView

internal class DismissDialogAction : Function1<IDismissableView, Unit> {
    override fun invoke(viewDelegate: IDismissableView) {
        viewDelegate.dismiss()
    }
}
