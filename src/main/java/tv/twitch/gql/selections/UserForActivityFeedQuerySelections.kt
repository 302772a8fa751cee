/*
 * Selects a user, found through the operation variable channelId, with the shared channel model
 * fields plus self.follower.followedAt. The lists run from followedAt up to __root, each declared
 * before the parent that refers to it so it is initialized when the parent is built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChannelModelFragmentSelections
import tv.twitch.gql.type.FollowerEdge
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object UserForActivityFeedQuerySelections {
  /**
   * followedAt is a nullable Time value.
   */
  private val __follower = listOf(
    CompiledField.Builder(
      name = "followedAt",
      type = Time.type
    ).build()
  )

  /**
   * self, follower and followedAt are all nullable, so the follow time may be missing at any of
   * these three levels.
   */
  private val __self = listOf(
    CompiledField.Builder(
      name = "follower",
      type = FollowerEdge.type
    ).selections(__follower).build()
  )

  /**
   * The ChannelModelFragmentSelections fields are applied under the User type condition, which
   * matches the field's own type, and self is selected beside the fragment rather than inside it.
   */
  private val __user = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )

  /**
   * The argument is named id but reads the variable channelId, so the operation must be given
   * channelId.
   */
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
