/*
 * Supplies the GraphQL ObjectType for UpdateSubscriptionProductPayload, created once in the
 * companion object and shared by all callers.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateSubscriptionProductPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateSubscriptionProductPayload").build()
  }
}
