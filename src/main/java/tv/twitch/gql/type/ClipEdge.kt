/*
 * Holds the GraphQL object type descriptor for ClipEdge, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClipEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClipEdge").build()
  }
}
