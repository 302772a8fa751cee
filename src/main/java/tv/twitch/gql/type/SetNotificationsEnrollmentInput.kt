/*
 * Carries channel enrollment arguments; storiesSettingState has no default, so omitting it needs
 * an explicit Optional.Absent.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class SetNotificationsEnrollmentInput(
  val channelID: String,
  val enrollmentType: EnrollmentType,
  val isEnrolled: Boolean,
  val storiesSettingState: Optional<StoriesChannelNotificationSettingState?>
)
