/*
 * Exposes only a companion ObjectType descriptor named RemoveAutohostChannelsPayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RemoveAutohostChannelsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("RemoveAutohostChannelsPayload").build()
  }
}
