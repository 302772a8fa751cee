/*
 * Bundles three required strings for one purchase, compared by value.
 */
package tv.twitch.gql.type

data class UnacknowledgedPurchase(
  val unacknowledgedPurchaseID: String,
  val token: String,
  val productID: String
)
