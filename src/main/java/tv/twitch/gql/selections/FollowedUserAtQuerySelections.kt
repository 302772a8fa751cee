/*
 * Gives the response shape of a query that looks up a user by login and reads followedAt from the
 * follower edge of that user's self connection. None of the four fields is marked notNull, so any
 * level may be absent in the response.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.FollowerEdge
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object FollowedUserAtQuerySelections {
  private val __follower: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedAt",
      type = Time.type
    ).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follower",
      type = FollowerEdge.type
    ).selections(__follower).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )

  /**
   * The argument is named login, yet its value is the variable named user; the two names are tied
   * together only here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("user")
      ).build()
    )).selections(__user).build()
  )
}
