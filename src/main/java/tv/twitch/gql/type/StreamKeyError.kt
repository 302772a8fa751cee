/*
 * Declares StreamKeyError, which is the other member of the StreamKeyResult union.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StreamKeyError {
  companion object {
    val type: ObjectType = ObjectType.Builder("StreamKeyError").build()
  }
}
