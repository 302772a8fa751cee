/*
 * Holds the arguments for revoking unacknowledged purchases and gives them value semantics.
 * Equality, hashing and the text form all use both userID and the optional purchase list, so two
 * inputs with equal values compare equal and hash alike.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Input for revoking unacknowledged purchases.
 */
class RevokeUnacknowledgedPurchasesInput(
  /**
   * The User whose purchases are being revoked.
   */
  val userID: String,
  /**
   * The list of purchases to be revoked.
   */
  unacknowledgedPurchases: Optional<List<UnacknowledgedPurchase>>
) {
  val unacknowledgedPurchases: Optional<List<UnacknowledgedPurchase>> = unacknowledgedPurchases

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RevokeUnacknowledgedPurchasesInput) return false

    if (userID != other.userID) return false
    if (unacknowledgedPurchases != other.unacknowledgedPurchases) return false

    return true
  }

  override fun hashCode(): Int {
    var result = userID.hashCode()
    // Combines both fields with the usual multiplier of 31, so hashCode stays consistent with
    // equals, which compares the same two fields.
    result = 31 * result + unacknowledgedPurchases.hashCode()
    return result
  }

  override fun toString(): String =
      "RevokeUnacknowledgedPurchasesInput(userID=${userID}, unacknowledgedPurchases=${unacknowledgedPurchases})"
}
