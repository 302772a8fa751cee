/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModUserPayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModUserPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModUserPayload").build()
  }
}
