/*
 * Exposes one ObjectType descriptor named AutohostSettings, built in the companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * information about autohost settings
 */
class AutohostSettings {
  companion object {
    val type: ObjectType = ObjectType.Builder("AutohostSettings").build()
  }
}
