/*
 * Pairs a consent status with a vendor name as an input value, compared and hashed by both fields.
 */
package tv.twitch.gql.type

class VendorConsentStatusInput(
  val consentStatus: ConsentStatus,
  val name: VendorName
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VendorConsentStatusInput) return false
    if (consentStatus != other.consentStatus) return false
    if (name != other.name) return false
    return true
  }

  /**
   * Starts from consentStatus and folds in name with 31, matching the two fields that equals
   * checks.
   */
  override fun hashCode(): Int {
    var result = consentStatus.hashCode()
    result = 31 * result + name.hashCode()
    return result
  }

  override fun toString(): String = "VendorConsentStatusInput(consentStatus=$consentStatus, name=$name)"
}
