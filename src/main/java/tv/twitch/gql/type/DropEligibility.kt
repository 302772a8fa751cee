/*
 * Declares the Apollo schema descriptor for the GraphQL object type DropEligibility.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DropEligibility {
  companion object {
    val type: ObjectType = ObjectType.Builder("DropEligibility").build()
  }
}
