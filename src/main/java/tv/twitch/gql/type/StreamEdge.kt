/*
 * Declares the StreamEdge object type by its name and nothing else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StreamEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("StreamEdge").build()
  }
}
