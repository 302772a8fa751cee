/*
 * Wraps a list of subscription events; @Keep keeps it intact through code shrinking.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import androidx.annotation.Keep

@Keep
data class UnacknowledgedSubscriptionsResponse(
    val events: List<UnacknowledgedSubscriptionEvent>,
)
