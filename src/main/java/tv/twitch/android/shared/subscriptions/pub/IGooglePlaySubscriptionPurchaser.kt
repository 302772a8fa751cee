/*
 * Exposes one synchronous availability check that returns a plain Boolean.
 */
package tv.twitch.android.shared.subscriptions.pub

interface IGooglePlaySubscriptionPurchaser {
    fun isAvailable(): Boolean
}
