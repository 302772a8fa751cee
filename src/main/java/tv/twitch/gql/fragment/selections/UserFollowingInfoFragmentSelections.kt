/*
 * Selects the viewer's follow relationship to a user through a nullable `self` connection: whether
 * the viewer can follow and, when a follow edge exists, the follow time and notification settings.
 * The lists nest `__notificationSettings` into `__follower` into `__self` into `__root`, declared
 * innermost-first.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChannelNotificationSettings
import tv.twitch.gql.type.FollowerEdge
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.StoriesChannelNotificationSettingState
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.UserSelfConnection

public object UserFollowingInfoFragmentSelections {
  private val __notificationSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "storiesSettingState",
      type = StoriesChannelNotificationSettingState.type.notNull()
    ).build()
  )

  /**
   * `follower` is nullable, which is how a missing follow edge shows up; within it, `followedAt`
   * and `notificationSettings` may each also be null.
   */
  private val __follower: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "notificationSettings",
      type = ChannelNotificationSettings.type
    ).selections(__notificationSettings).build()
  )

  /**
   * `canFollow` is non-null, so it is present whenever `self` is.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follower",
      type = FollowerEdge.type
    ).selections(__follower).build(),
    CompiledField.Builder(
      name = "canFollow",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )
}
