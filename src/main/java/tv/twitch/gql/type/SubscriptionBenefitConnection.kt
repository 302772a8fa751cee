/*
 * Schema descriptor for the SubscriptionBenefitConnection object type, used in paged benefit
 * lists.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionBenefitConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionBenefitConnection").build()}
}
