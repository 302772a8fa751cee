package tv.twitch.android.shared.subscriptions

/**
 * The way this device can buy a subscription: Google Play billing, Amazon's own flow, the
 * website in a browser, or none.
 */
enum class SubscriptionFlow {
    Google,
    Amazon,
    Browser,
    Unavailable
}
