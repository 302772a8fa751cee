/*
 * Holds just the GraphQL object type descriptor for this payload, in its companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnlockChosenSubscriberEmotePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnlockChosenSubscriberEmotePayload").build()
  }
}
