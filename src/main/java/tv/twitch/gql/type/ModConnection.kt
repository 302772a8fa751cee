/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModConnection.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModConnection").build()
  }
}
