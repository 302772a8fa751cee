/*
 * Pairs each subscription state with flags for whether subscribing or gifting is offered.
 */
package tv.twitch.android.shared.subscriptions

enum class UserSubscriptionStatus(val isSubscriptionEnabled: Boolean, val isGiftingEnabled: Boolean) {
    DISABLED(false, false),
    NOT_SUBSCRIBED(true, false),
    SUBSCRIBED(false, false),
    GIFTING_ENABLED(false, true)
}
