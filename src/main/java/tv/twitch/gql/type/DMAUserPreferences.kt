/*
 * Builds the Apollo ObjectType descriptor for the DMAUserPreferences schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DMAUserPreferences {
  companion object {
    val type: ObjectType = ObjectType.Builder("DMAUserPreferences").build()
  }
}
