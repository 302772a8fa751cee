/*
 * Holds one subscription event for a channel, with its SKU, subscription ID, lifecycle state and
 * an optional benefit end time.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class UnacknowledgedSubscriptionEvent(
    val channelId: String,
    val channelDisplayName: String,
    val channelName: String,
    val sku: String,
    val subscriptionId: String,
    val state: State,
    val benefitEndDateTime: Date?,
) {
    enum class State {
        Active,
        WillNotRenew,
        Cancelled,
        OnHold,
        Unknown,
    }
}
