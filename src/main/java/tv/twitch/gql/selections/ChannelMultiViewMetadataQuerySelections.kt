/*
 * Describes the response for a user's channel chanlets. It walks from user, looked up by the id
 * variable, to channel, then to the chanlets list, then to each chanlet's owner, keeping only that
 * owner's id. The lists are declared leaf first so each one is already built when its parent
 * references it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.User

object ChannelMultiViewMetadataQuerySelections {
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __chanlets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build()
  )

  /**
   * chanlets is a nullable list whose items may also be null, since list() wraps a type that has
   * no notNull().
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chanlets",
      type = Channel.type.list()
    ).selections(__chanlets).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__user).build()
  )
}
