/*
 * Turns the GraphQL unacknowledged-subscriptions query data into an
 * UnacknowledgedSubscriptionsResponse. The public parse method walks the user's event list and
 * hands each non-null event to the event parser. That parser reads the channel and subscription
 * fields, maps the GraphQL state through the status mapper and parses the end date with
 * CoreDateUtil. Entries that are null, or that the event parser rejects, are dropped, so the
 * response list holds only fully built events.
 */
package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.android.shared.subscriptions.pub.models.UnacknowledgedSubscriptionEvent
import tv.twitch.android.shared.subscriptions.pub.models.UnacknowledgedSubscriptionsResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.UnacknowledgedSubscriptionsQuery
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState

class UnacknowledgedSubscriptionsParser @Inject constructor(private val coreDateUtil: CoreDateUtil) {
    fun parseUnacknowledgedSubscriptionResponse(data: UnacknowledgedSubscriptionsQuery.Data): UnacknowledgedSubscriptionsResponse {
        // A null user and a null event list both lead to an empty list in the response, never a
        // null one.
        val unacknowledgedSubscriptionEvents = data.user?.unacknowledgedSubscriptionEvents
        val unacknowledgedSubscriptions = unacknowledgedSubscriptionEvents?.let {
            // mapNotNull skips null entries and events the event parser returns null for; e.g.
            // three entries, one null and one without a channel, give a one-item list.
            it.mapNotNull { unacknowledgedSubscriptionEvent ->
                unacknowledgedSubscriptionEvent?.let { unackEvent ->
                    parseUnacknowledgedSubscriptionEvent(unackEvent)
                }
            }
        } ?: emptyList()

        return UnacknowledgedSubscriptionsResponse(unacknowledgedSubscriptions)
    }

    private fun parseUnacknowledgedSubscriptionEvent(unacknowledgedSubscriptionEvent: UnacknowledgedSubscriptionsQuery.UnacknowledgedSubscriptionEvent): UnacknowledgedSubscriptionEvent? {
        // An event without its channel is dropped; the end date may be null in the result.
        return unacknowledgedSubscriptionEvent.channel?.let { channel ->
            val channelId = channel.id
            val channelDisplayName = channel.displayName
            val channelLogin = channel.login
            val status = parseUnacknowledgedSubscriptionStatus(unacknowledgedSubscriptionEvent.status)
            val externalProductId = unacknowledgedSubscriptionEvent.externalProductID
            val subscriptionId = unacknowledgedSubscriptionEvent.subscriptionID
            // The raw end date is parsed only when it is present.
            val endDate = unacknowledgedSubscriptionEvent.endDate?.let {
                coreDateUtil.parseStandardizeDate(it)
            }
            UnacknowledgedSubscriptionEvent(channelId, channelDisplayName, channelLogin, externalProductId, subscriptionId, status, endDate)
        }
    }

    private fun parseUnacknowledgedSubscriptionStatus(state: UnacknowledgedSubscriptionEventState): UnacknowledgedSubscriptionEvent.State {
        // The when must cover every constant of the generated enum, so a state added to the schema
        // needs a branch here; UNKNOWN__ takes values the client schema does not know.
        return when (state) {
            UnacknowledgedSubscriptionEventState.ACTIVE -> UnacknowledgedSubscriptionEvent.State.Active
            UnacknowledgedSubscriptionEventState.WILL_NOT_RENEW -> UnacknowledgedSubscriptionEvent.State.WillNotRenew
            UnacknowledgedSubscriptionEventState.CANCELLED -> UnacknowledgedSubscriptionEvent.State.Cancelled
            UnacknowledgedSubscriptionEventState.ON_HOLD -> UnacknowledgedSubscriptionEvent.State.OnHold
            UnacknowledgedSubscriptionEventState.UNKNOWN__ -> UnacknowledgedSubscriptionEvent.State.Unknown
        }
    }
}
