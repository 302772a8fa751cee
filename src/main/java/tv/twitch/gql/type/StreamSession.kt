/*
 * Declares the StreamSession object type by its name and nothing else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StreamSession {
  companion object {
    val type: ObjectType = ObjectType.Builder("StreamSession").build()
  }
}
