/*
 * Declares the StreamConnection object type by its name and nothing else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StreamConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("StreamConnection").build()
  }
}
