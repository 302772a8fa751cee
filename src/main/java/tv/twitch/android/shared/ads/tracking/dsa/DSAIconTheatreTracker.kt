/*
 * Logs an ad_dsa_click event to AdTracker for a DSA icon click, using parameters built by the
 * shared DSAIconTracker companion helper.
 */
package tv.twitch.android.shared.ads.tracking.dsa

import javax.inject.Inject
import tv.twitch.android.shared.ads.models.DSAUrlInput
import tv.twitch.android.shared.ads.tracking.AdTracker

class DSAIconTheatreTracker @Inject constructor(
    private val adTracker: AdTracker
) : DSAIconTracker {

    override fun trackDSAIconClick(adInput: DSAUrlInput.Ad) {
        adTracker.trackEvent("ad_dsa_click", DSAIconTracker.getDsaClickParams(adInput))
    }
}
