/*
 * Data class with two required strings: channelID and requesterMessage.
 */
package tv.twitch.gql.type

data class CreateUnbanRequestInput(
  val channelID: String,
  val requesterMessage: String,
)
