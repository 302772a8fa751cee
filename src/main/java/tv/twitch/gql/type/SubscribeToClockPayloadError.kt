/*
 * Schema descriptor for the SubscribeToClockPayloadError GraphQL object type, with no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscribeToClockPayloadError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscribeToClockPayloadError").build()}
}
