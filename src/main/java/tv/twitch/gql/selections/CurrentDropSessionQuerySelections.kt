/*
 * Compiles the fields a query requests about a user's current drop session: the session's channel
 * id, and its game's id and name. These sit under the user field, whose id argument is bound to
 * the userID variable. Each nested list is declared before the list that embeds it, because the
 * object's properties initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.DropCurrentSession
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object CurrentDropSessionQuerySelections {
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build()
  )

  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build(),
    CompiledField.Builder(name = "name", type = GraphQLString.type.notNull()).build()
  )

  /**
   * channel and game are both nullable, so a session can come back with either one missing. Each
   * one that is present has a non-null id.
   */
  private val __dropCurrentSession: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "channel", type = Channel.type).selections(__channel).build(),
    CompiledField.Builder(name = "game", type = Game.type).selections(__game).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "dropCurrentSession", type = DropCurrentSession.type).selections(__dropCurrentSession).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "user", type = User.type)
      .arguments(listOf(CompiledArgument.Builder(name = "id", value = CompiledVariable("userID")).build()))
      .selections(__user).build()
  )
}
