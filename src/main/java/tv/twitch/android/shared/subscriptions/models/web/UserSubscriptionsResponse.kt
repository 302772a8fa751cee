/*
 * Wraps the user's subscriptions, read from a field named tickets.
 */
package tv.twitch.android.shared.subscriptions.models.web

import androidx.annotation.Keep

@Keep
data class UserSubscriptionsResponse(val tickets: List<UserSubscriptionObject>)
