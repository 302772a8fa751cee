/*
 * An input value that carries a required broadcaster ID and a required user ID.
 */
package tv.twitch.gql.type

data class SpendSubscriptionCreditInput(
  val broadcasterID: String,
  val userID: String
)
