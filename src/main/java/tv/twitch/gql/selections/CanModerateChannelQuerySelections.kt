/*
 * Reads isModerator from the self connection on the user picked by the channelId variable.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object CanModerateChannelQuerySelections {
  /**
   * isModerator is nullable, so unlike the non-null drop-in flag it can be null as well as true or
   * false.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isModerator",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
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
