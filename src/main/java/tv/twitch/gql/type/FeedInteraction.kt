/*
 * Exposes the Apollo ObjectType named FeedInteraction through a companion-object field.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FeedInteraction {
  companion object {
    val type: ObjectType = ObjectType.Builder("FeedInteraction").build()
  }
}
