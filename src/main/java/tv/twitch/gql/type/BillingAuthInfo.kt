/*
 * Carries two optional billing authorization identifiers as a value object; both default to
 * Optional.Absent, so a caller may set either, both or neither.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class BillingAuthInfo(
  val recurlyFraudSessionID: Optional<String?> = Optional.Absent,
  val threeDSecureActionResultTokenID: Optional<String?> = Optional.Absent,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BillingAuthInfo) return false
    if (recurlyFraudSessionID != other.recurlyFraudSessionID) return false
    if (threeDSecureActionResultTokenID != other.threeDSecureActionResultTokenID) return false
    return true
  }

  override fun hashCode(): Int {
    // Hash is 31 times the first field's hash plus the second's, covering the same two fields that
    // equals compares.
    var result = recurlyFraudSessionID.hashCode()
    result = 31 * result + threeDSecureActionResultTokenID.hashCode()
    return result
  }

  override fun toString(): String = "BillingAuthInfo(" +
    "recurlyFraudSessionID=$recurlyFraudSessionID, " +
    "threeDSecureActionResultTokenID=$threeDSecureActionResultTokenID" +
  ")"
}
