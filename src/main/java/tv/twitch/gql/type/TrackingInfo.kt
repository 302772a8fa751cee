/*
 * Holds the Apollo ObjectType descriptor for TrackingInfo, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TrackingInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("TrackingInfo").build()
  }
}
