/*
 * Carries both required string arguments for updating a live-up notification.
 */
package tv.twitch.gql.type

data class UpdateLiveUpNotificationInput(
  val liveUpNotification: String,
  val userID: String,
)
