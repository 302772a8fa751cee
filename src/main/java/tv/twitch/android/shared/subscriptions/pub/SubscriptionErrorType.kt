/*
 * The kinds of failure that SubscriptionProductsResponse.Error can carry.
 */
package tv.twitch.android.shared.subscriptions.pub

enum class SubscriptionErrorType {
    GENERIC,
    SUBSCRIPTION_NOT_AVAILABLE
}
