/*
 * Holds one required, non-null channelID string, with data-class equality and copy.
 */
package tv.twitch.gql.type

data class AcknowledgeChatWarningInput(
  val channelID: String,
)
