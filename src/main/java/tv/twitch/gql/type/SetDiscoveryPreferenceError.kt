/*
 * No fields; the companion only builds its GraphQL object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetDiscoveryPreferenceError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SetDiscoveryPreferenceError").build()
  }
}
