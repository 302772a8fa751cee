/*
 * Only exposes the schema descriptor for the GraphQL SubscriberScore object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriberScore {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriberScore").build()}
}
