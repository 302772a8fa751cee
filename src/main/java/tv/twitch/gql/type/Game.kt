/*
 * Declares the GraphQL object type Game, which implements the Directory interface.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Game {
  companion object {
    val type: ObjectType = ObjectType.Builder("Game").interfaces(listOf(
        Directory.type
    )).build()
  }
}
