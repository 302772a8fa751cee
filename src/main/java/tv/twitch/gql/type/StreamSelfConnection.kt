/*
 * Declares the StreamSelfConnection object type by its name and nothing else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StreamSelfConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("StreamSelfConnection").build()
  }
}
