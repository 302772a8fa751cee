/*
 * Carries a list of channel IDs and one user ID for autohost removal.
 */
package tv.twitch.gql.type

data class RemoveAutohostChannelsInput(
  val channelIDs: List<String>,
  val userID: String,
)
