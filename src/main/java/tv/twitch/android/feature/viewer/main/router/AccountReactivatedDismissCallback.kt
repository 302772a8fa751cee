/*
 * Dismiss callback that passes the shared flag's current value, set by the click handler, on to
 * the wrapped callback.
 */
package tv.twitch.android.feature.viewer.main.router

import kotlin.jvm.internal.Ref

internal class AccountReactivatedDismissCallback(
    private val dismissCallback: (Boolean) -> Unit,
    private val clickedPrimary: Ref.BooleanRef,
) : (() -> Unit) {
    override fun invoke() {
        dismissCallback(clickedPrimary.element)
    }
}
