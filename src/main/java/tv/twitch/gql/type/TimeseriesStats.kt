/*
 * Holds the Apollo ObjectType descriptor for TimeseriesStats, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TimeseriesStats {
  companion object {
    val type: ObjectType = ObjectType.Builder("TimeseriesStats").build()
  }
}
