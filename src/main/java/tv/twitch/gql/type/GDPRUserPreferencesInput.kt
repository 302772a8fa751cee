/*
 * Carries GDPR consent preferences sent as a GraphQL input, with value equality over all five
 * fields so that equal inputs compare and hash alike. Optional wraps consentScreen and language,
 * so a field left out of the request stays distinct from one sent as null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class GDPRUserPreferencesInput(
  val purposeStatus: List<PurposeOrFeatureConsentStatusInput>,
  val specialFeatureOptInStatus: List<PurposeOrFeatureConsentStatusInput>,
  val hasUserSetPurposeConsent: Boolean,
  val consentScreen: Optional<ConsentScreen?>,
  val language: Optional<String?>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GDPRUserPreferencesInput) return false
    if (this.purposeStatus != other.purposeStatus) return false
    if (this.specialFeatureOptInStatus != other.specialFeatureOptInStatus) return false
    if (this.hasUserSetPurposeConsent != other.hasUserSetPurposeConsent) return false
    // Optional equality keeps an absent value apart from a present null.
    if (this.consentScreen != other.consentScreen) return false
    if (this.language != other.language) return false
    return true
  }

  override fun hashCode(): Int {
    // Hashes the same five fields that equals() checks, each step multiplying by 31, so equal
    // objects always share a hash code.
    var result = purposeStatus.hashCode()
    result = 31 * result + specialFeatureOptInStatus.hashCode()
    result = 31 * result + hasUserSetPurposeConsent.hashCode()
    result = 31 * result + consentScreen.hashCode()
    result = 31 * result + language.hashCode()
    return result
  }

  override fun toString(): String =
      "GDPRUserPreferencesInput(purposeStatus=$purposeStatus, specialFeatureOptInStatus=$specialFeatureOptInStatus, hasUserSetPurposeConsent=$hasUserSetPurposeConsent, consentScreen=$consentScreen, language=$language)"
}
