/*
 * Provides only a static GraphQL object type descriptor named CancelSubscriptionGiftPayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CancelSubscriptionGiftPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("CancelSubscriptionGiftPayload").build()
    }
}
