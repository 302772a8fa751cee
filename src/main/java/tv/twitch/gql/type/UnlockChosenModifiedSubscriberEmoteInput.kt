/*
 * Unlock request input; all four fields are required and non-null.
 */
package tv.twitch.gql.type

data class UnlockChosenModifiedSubscriberEmoteInput(
  val channelID: String,
  val cost: Int,
  val emoteID: String,
  val transactionID: String,
)
