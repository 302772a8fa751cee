package tv.twitch.android.shared.billing.ui

import tv.twitch.android.models.dialog.IDismissableView

/**
 * Runs the dismiss callback and then dismisses the view
 *
 * @property onDismiss callback invoked before the view is dismissed
 */
internal class GooglePlayInAppPurchasesDisabledDismissHandler(
    private val onDismiss: () -> Unit
) : (IDismissableView) -> Unit {

    /**
     * The callback runs first, so if it throws, the view is not dismissed.
     */
    override fun invoke(view: IDismissableView) {
        onDismiss()
        view.dismiss()
    }
}
