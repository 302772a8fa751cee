/*
 * Schema descriptor holder for the GraphQL SubscriptionBenefit object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionBenefit {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionBenefit").build()}
}
