/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModEdge").build()
  }
}
