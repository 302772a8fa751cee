/*
 * Carries only the schema descriptor for the SubscribeToClockPayload GraphQL object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscribeToClockPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscribeToClockPayload").build()}
}
