/*
 * Primary-button click handler that sets the shared flag to true before dismissing, so code
 * reading the flag on dismissal sees the click.
 */
package tv.twitch.android.feature.viewer.main.router

import kotlin.jvm.internal.Ref
import tv.twitch.android.models.dialog.IDismissableView

internal class AccountReactivatedDialogClickHandler(
    private val clickedPrimary: Ref.BooleanRef,
) : ((IDismissableView) -> Unit) {
    override fun invoke(it: IDismissableView) {
        clickedPrimary.element = true
        it.dismiss()
    }
}
