/*
 * A purchase-update error callback that ignores every throwable and returns Unit.
 */
package tv.twitch.android.shared.subscriptions.gift.meow

internal object GooglePlayPurchaseUpdatesErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable): Unit = Unit
}
