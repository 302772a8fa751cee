/*
 * Exposes the schema object type GDPRUserPreferences as a shared constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class GDPRUserPreferences {
  companion object {
    val type: ObjectType = ObjectType.Builder("GDPRUserPreferences").build()
  }
}
