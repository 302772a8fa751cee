/*
 * Schema descriptor holder for the GraphQL SubscriptionProduct object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionProduct {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionProduct").build()}
}
