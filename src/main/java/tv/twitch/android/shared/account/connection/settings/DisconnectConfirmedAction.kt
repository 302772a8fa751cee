/*
 * Confirm action for a dismissable dialog that runs the disconnect callback first and then
 * dismisses the dialog.
 */
package tv.twitch.android.shared.account.connection.settings

import tv.twitch.android.models.dialog.IDismissableView

internal class DisconnectConfirmedAction(private val disconnectListener: () -> Unit) :
    Function1<IDismissableView, Unit> {
    override fun invoke(dialog: IDismissableView) {
        disconnectListener.invoke()
        dialog.dismiss()
    }
}
