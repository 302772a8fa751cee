package tv.twitch.android.feature.broadcast.irl.routing

import tv.twitch.android.models.dialog.IDismissableView

/**
 * Dialog action that only dismisses the dialog.
 */
internal object DismissDialogAction : (IDismissableView) -> Unit {
    /**
     * Stateless singleton: the same instance dismisses any dialog passed in.
     */
    override fun invoke(dialog: IDismissableView) {
        dialog.dismiss()
    }
}
