/*
 * Declares the BlockUserPayload GraphQL object type as a single companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class BlockUserPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("BlockUserPayload").build()
  }
}
