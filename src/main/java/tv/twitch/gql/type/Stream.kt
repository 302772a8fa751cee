/*
 * Declares the Stream object type by name, and the class holds no instance members.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Stream {
  companion object {
    val type: ObjectType = ObjectType.Builder("Stream").build()
  }
}
