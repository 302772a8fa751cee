/*
 * Nested immutable values for follow state: whether following is allowed, plus an optional
 * follower record with its time and notification settings.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.StoriesChannelNotificationSettingState

data class UserFollowingInfoFragment(
  val self: Self?
) : Executable.Data {

  data class Self(
    val follower: Follower?,
    val canFollow: Boolean
  )

  /**
   * followedAt stays a raw String, so callers must parse any date.
   */
  data class Follower(
    val followedAt: String?,
    val notificationSettings: NotificationSettings?
  )

  data class NotificationSettings(
    val isEnabled: Boolean,
    val storiesSettingState: StoriesChannelNotificationSettingState
  )
}
