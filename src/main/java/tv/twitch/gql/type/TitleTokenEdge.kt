/*
 * Holds the Apollo ObjectType descriptor for TitleTokenEdge, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TitleTokenEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("TitleTokenEdge").build()
  }
}
