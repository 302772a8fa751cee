/*
 * Unlock input with four required non-null fields: channel, cost, emote, transaction.
 */
package tv.twitch.gql.type

data class UnlockChosenSubscriberEmoteInput(
  val channelID: String,
  val cost: Int,
  val emoteID: String,
  val transactionID: String,
)
