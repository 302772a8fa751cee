/*
 * Immutable chat moderation settings: two required mode flags and two optional durations, in
 * minutes and seconds.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChatModerationSettingsFragment(
  val followersOnlyDurationMinutes: Int?,
  val isEmoteOnlyModeEnabled: Boolean,
  val slowModeDurationSeconds: Int?,
  val isSubscribersOnlyModeEnabled: Boolean
) : Executable.Data
