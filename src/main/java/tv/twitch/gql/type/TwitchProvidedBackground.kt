/*
 * Exposes one Apollo ObjectType named TwitchProvidedBackground, created when the companion
 * initializes.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TwitchProvidedBackground {
  companion object {
    val type: ObjectType = ObjectType.Builder("TwitchProvidedBackground").build()
  }
}
