/*
 * Pairs an IAB item with its consent status and whether the user set it.
 */
package tv.twitch.android.models.privacy

data class PurposeOrFeatureConsentStatus(
    val iabInformation: IabSpecifiedInformation,
    val consentStatus: UserConsentStatus,
    val hasUserSetConsent: Boolean,
)
