/*
 * Result of a cancel request: the single Success object, or a Failure carrying a description.
 */
package tv.twitch.android.shared.subscriptions.pub.models

sealed class SubscriptionCancelResponse {
    object Success : SubscriptionCancelResponse()
    data class Failure(val description: String) : SubscriptionCancelResponse()
}
