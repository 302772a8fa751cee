/*
 * Describes the selections for a query that lists the chatters of a channel found by its name.
 * Chatters are grouped as staff, moderators, viewers, broadcasters and VIPs, each returned as
 * logins only, plus a total count. The root channel field nests __channel, whose chatters field
 * nests __chatters. That list in turn nests five one-field login lists.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.Chatter
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ChattersQuerySelections {
  /**
   * Each of the five group lists holds the single non-null field login. Because each group has its
   * own list, adding a field to one group leaves the other groups unchanged.
   */
  private val __staff: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __moderators: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __viewers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __broadcasters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __vips: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Each group is typed User.type.notNull().list().notNull(), that is [User!]!. Neither the list
   * nor any entry in it may be null. count is a separate non-null Int.
   */
  private val __chatters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "staff",
      type = User.type.notNull().list().notNull()
    ).selections(__staff).build(),
    CompiledField.Builder(
      name = "moderators",
      type = User.type.notNull().list().notNull()
    ).selections(__moderators).build(),
    CompiledField.Builder(
      name = "viewers",
      type = User.type.notNull().list().notNull()
    ).selections(__viewers).build(),
    CompiledField.Builder(
      name = "broadcasters",
      type = User.type.notNull().list().notNull()
    ).selections(__broadcasters).build(),
    CompiledField.Builder(
      name = "vips",
      type = User.type.notNull().list().notNull()
    ).selections(__vips).build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * chatters itself is nullable, so this field may be null even though the lists inside it are
   * non-null.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chatters",
      type = Chatter.type
    ).selections(__chatters).build()
  )

  /**
   * The channel is looked up by name, taken from the channelName variable, not by id.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "name",
        value = CompiledVariable("channelName")
      ).build()
    )).selections(__channel).build()
  )
}
