/*
 * Verifies that UnacknowledgedSubscriptionsParser maps each query event to an
 * UnacknowledgedSubscriptionEvent, copying the channel's three fields next to the SKU,
 * subscription id and state. Any event whose channel is null is dropped.
 */
package tv.twitch.android.shared.subscriptions.network

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.shared.subscriptions.pub.models.UnacknowledgedSubscriptionEvent
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.UnacknowledgedSubscriptionsQuery
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState

class UnacknowledgedSubscriptionsParserTest {
    /**
     * Every event built here shares the same SKU, WILL_NOT_RENEW state and subscription id, so the
     * channel is the only thing that differs between the two.
     */
    private fun event(channel: UnacknowledgedSubscriptionsQuery.Channel?) =
        UnacknowledgedSubscriptionsQuery.UnacknowledgedSubscriptionEvent(
            channel, null, "sku.tier1", UnacknowledgedSubscriptionEventState.WILL_NOT_RENEW, "sub-1"
        )

    @Test
    fun anEventCarriesItsChannelAndOneWithoutAChannelIsDropped() {
        val data = UnacknowledgedSubscriptionsQuery.Data(
            UnacknowledgedSubscriptionsQuery.User(
                listOf(event(UnacknowledgedSubscriptionsQuery.Channel("42", "Streamer", "streamer")), event(null))
            )
        )

        val events = UnacknowledgedSubscriptionsParser(CoreDateUtil())
            .parseUnacknowledgedSubscriptionResponse(data).events

        // The GraphQL WILL_NOT_RENEW state becomes State.WillNotRenew and the trailing null
        // carries through. The channel-less second event leaves no entry, so the list has exactly
        // one element.
        assertEquals(
            listOf(
                UnacknowledgedSubscriptionEvent(
                    "42", "Streamer", "streamer", "sku.tier1", "sub-1",
                    UnacknowledgedSubscriptionEvent.State.WillNotRenew, null
                )
            ),
            events
        )
    }
}
