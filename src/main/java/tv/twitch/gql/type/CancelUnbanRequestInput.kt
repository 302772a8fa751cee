/*
 * Carries the ID of an unban request to cancel as mutation input.
 */
package tv.twitch.gql.type

data class CancelUnbanRequestInput(
  val id: String
)
