/*
 * Carries the ID of a notification to delete as mutation input.
 */
package tv.twitch.gql.type

data class DeleteNotificationInput(
  val id: String
)
