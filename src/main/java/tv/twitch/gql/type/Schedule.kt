/*
 * Exposes a companion ObjectType named Schedule; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Schedule {
  companion object {
    val type: ObjectType = ObjectType.Builder("Schedule").build()
  }
}
