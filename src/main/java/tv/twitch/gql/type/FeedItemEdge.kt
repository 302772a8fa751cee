/*
 * Exposes the Apollo ObjectType named FeedItemEdge through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FeedItemEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("FeedItemEdge").build()
  }
}
