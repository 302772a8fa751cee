/*
 * Gathers GDPR consent state: nullable TcData, purpose and special-feature statuses, IAB purposes
 * and features, and the consent screen.
 */
package tv.twitch.android.models.privacy

data class GdprUserPreferences(
    val tcData: TcData?,
    val purpose: List<PurposeOrFeatureConsentStatus>,
    val specialPurpose: List<IabSpecifiedInformation>,
    val features: List<IabSpecifiedInformation>,
    val specialFeatureOptIns: List<PurposeOrFeatureConsentStatus>,
    val hasUserSetPurposeConsent: Boolean?,
    val consentScreen: UserConsentScreen
)
