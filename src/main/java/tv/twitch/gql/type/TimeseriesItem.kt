/*
 * Holds the Apollo ObjectType descriptor for TimeseriesItem, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TimeseriesItem {
  companion object {
    val type: ObjectType = ObjectType.Builder("TimeseriesItem").build()
  }
}
