/*
 * Model for the live-up notification fragment; either field may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class LiveUpNotificationFragment(
  val isDefault: Boolean?,
  val liveUpNotification: String?
) : Executable.Data {
}
