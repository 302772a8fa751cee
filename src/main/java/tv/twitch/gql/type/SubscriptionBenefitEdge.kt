/*
 * Schema descriptor holder for the GraphQL SubscriptionBenefitEdge object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionBenefitEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionBenefitEdge").build()}
}
