/*
 * Exposes only a companion ObjectType descriptor built from the RemoveReactionByContentKeyPayload
 * name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RemoveReactionByContentKeyPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("RemoveReactionByContentKeyPayload").build()
  }
}
