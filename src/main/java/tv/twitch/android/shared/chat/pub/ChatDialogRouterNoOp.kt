/*
 * Accepts any value and does nothing, usable wherever a dialog-routing function is required.
 */
package tv.twitch.android.shared.chat.pub

internal object ChatDialogRouterNoOp : Function1<Any, Unit> {
    override fun invoke(it: Any) = Unit
}
