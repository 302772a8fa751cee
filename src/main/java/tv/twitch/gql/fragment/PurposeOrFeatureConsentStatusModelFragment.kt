/*
 * Holds one consent entry from a GraphQL response: its IAB information, a ConsentStatus value, and
 * whether the user has set consent. The IAB part wraps a shared IabInformationModelFragment
 * together with its __typename. Both classes compare, hash and print field by field.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.ConsentStatus

class PurposeOrFeatureConsentStatusModelFragment(
  val iabInformation: IabInformation,
  val consentStatus: ConsentStatus,
  val hasUserSetConsent: Boolean
) : Executable.Data {
  class IabInformation(
    val __typename: String,
    val iabInformationModelFragment: IabInformationModelFragment
  ) {
    /**
     * Two IabInformation values are equal only when both the typename and the wrapped fragment are
     * equal. The fragment comparison uses that fragment's own equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is IabInformation) return false
      if (__typename != other.__typename) return false
      if (iabInformationModelFragment != other.iabInformationModelFragment) return false
      return true
    }

    /**
     * The formula matches the 31-multiplier pattern of the outer hashCode, so equal objects give
     * equal hashes.
     */
    override fun hashCode(): Int = __typename.hashCode() * 31 + iabInformationModelFragment.hashCode()

    override fun toString(): String =
        "IabInformation(__typename=$__typename, iabInformationModelFragment=$iabInformationModelFragment)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PurposeOrFeatureConsentStatusModelFragment) return false
    if (iabInformation != other.iabInformation) return false
    if (consentStatus != other.consentStatus) return false
    if (hasUserSetConsent != other.hasUserSetConsent) return false
    return true
  }

  /**
   * The result combines the three fields in declaration order with the factor 31, the same fields
   * that equals compares.
   */
  override fun hashCode(): Int {
    var result = iabInformation.hashCode()
    result = 31 * result + consentStatus.hashCode()
    result = 31 * result + hasUserSetConsent.hashCode()
    return result
  }

  override fun toString(): String =
      "PurposeOrFeatureConsentStatusModelFragment(iabInformation=$iabInformation, consentStatus=$consentStatus, hasUserSetConsent=$hasUserSetConsent)"
}
