/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModUserError.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModUserError {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModUserError").build()
  }
}
