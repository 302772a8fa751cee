/*
 * Passes a consent update to the Branch SDK. Tracking is disabled when GDPR consent for the Branch
 * vendor is revoked, and false turns it back on otherwise.
 */
package tv.twitch.android.shared.privacy

import io.branch.referral.Branch
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.UserDataConsent

internal object BranchTrackingConsentHandler : (UserDataConsent) -> Unit {
    override operator fun invoke(it: UserDataConsent) {
        Branch.getInstance().disableTracking(it.gdprConsentRevokedForVendor(TrackingVendor.Branch))
    }
}
