/*
 * Declares only the ObjectType descriptor named AddAutohostChannelsPayload, built once in the
 * companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AddAutohostChannelsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("AddAutohostChannelsPayload").build()
  }
}
