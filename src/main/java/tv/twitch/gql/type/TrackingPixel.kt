/*
 * Holds the Apollo ObjectType descriptor for TrackingPixel, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TrackingPixel {
  companion object {
    val type: ObjectType = ObjectType.Builder("TrackingPixel").build()
  }
}
