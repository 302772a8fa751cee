/*
 * Holds the Apollo ObjectType descriptor for TimeBasedDropSelfEdge, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TimeBasedDropSelfEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("TimeBasedDropSelfEdge").build()
  }
}
