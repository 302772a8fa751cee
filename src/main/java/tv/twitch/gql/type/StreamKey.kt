/*
 * Declares the StreamKey object type, which is one member of the StreamKeyResult union.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StreamKey {
  companion object {
    val type: ObjectType = ObjectType.Builder("StreamKey").build()
  }
}
