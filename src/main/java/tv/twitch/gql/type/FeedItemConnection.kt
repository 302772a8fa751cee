/*
 * Exposes the Apollo ObjectType named FeedItemConnection through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FeedItemConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("FeedItemConnection").build()
  }
}
