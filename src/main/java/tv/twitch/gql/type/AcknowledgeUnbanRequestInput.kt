/*
 * Carries the ID of an unban request to acknowledge as mutation input.
 */
package tv.twitch.gql.type

data class AcknowledgeUnbanRequestInput(
  val id: String
)
