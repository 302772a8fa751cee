/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type Mutation.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Mutation {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Mutation").build()
  }
}
