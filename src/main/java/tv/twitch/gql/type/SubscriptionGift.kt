/*
 * Schema descriptor holder for the GraphQL SubscriptionGift object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionGift {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionGift").build()}
}
