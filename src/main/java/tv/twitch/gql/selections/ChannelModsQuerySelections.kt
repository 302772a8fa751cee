/*
 * Describes the response for a channel's moderator list: user looked up by the channelId variable,
 * then mods limited by the first variable, then edges, each edge's node, and each node's
 * displayName. Each private list is built from the one declared just above it. Properties of an
 * object initialize in textual order, so a list read before its own initializer ran would be null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ModConnection
import tv.twitch.gql.type.ModEdge
import tv.twitch.gql.type.User

object ChannelModsQuerySelections {
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = User.type.notNull()
    ).selections(__node).build()
  )

  /**
   * edges is a nullable list of non-null ModEdge items, and node under each edge is also non-null.
   */
  private val __mods: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ModEdge.type.notNull().list()
    ).selections(__edges).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "mods",
      type = ModConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("first")
      ).build()
    )).selections(__mods).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
