/*
 * Describes a query that returns a user's profile and moderator flag, and that user's ban status
 * in a channel. The root list has two fields: user, which nests __user, and chatRoomBanStatus,
 * which nests __chatRoomBanStatus. The userID variable feeds both fields.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.UserModelFragmentSelections
import tv.twitch.gql.type.ChatRoomBanStatus
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object ChatUserStatusQuerySelections {
  /**
   * isModerator sits in the same list as the user fragment, so its value lands on the same user
   * object. Its channelID argument comes from the variable channelIDString, which is separate from
   * the channelID variable used by chatRoomBanStatus below.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isModerator",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelIDString")
      ).build()
    )).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(UserModelFragmentSelections.__root).build()
  )

  /**
   * isPermanent is a non-null Boolean, while expiresAt is a nullable Time.
   */
  private val __chatRoomBanStatus: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isPermanent",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "expiresAt",
      type = Time.type
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("userID")
      ).build()
    )).selections(__user).build(),
    CompiledField.Builder(
      name = "chatRoomBanStatus",
      type = ChatRoomBanStatus.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelID")
      ).build(),
      CompiledArgument.Builder(
        name = "userID",
        value = CompiledVariable("userID")
      ).build()
    )).selections(__chatRoomBanStatus).build()
  )
}
