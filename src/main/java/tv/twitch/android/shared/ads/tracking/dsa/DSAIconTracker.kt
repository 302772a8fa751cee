/*
 * Defines the click-tracking contract for DSA icons and a shared helper that builds its event
 * parameters. getDsaClickParams starts from the ad's transparency fields and then adds the click
 * interaction marker.
 */
package tv.twitch.android.shared.ads.tracking.dsa

import tv.twitch.android.shared.ads.models.DSAUrlInput

interface DSAIconTracker {

    fun trackDSAIconClick(adInput: DSAUrlInput.Ad)

    companion object {
        fun getDsaClickParams(
            adInput: DSAUrlInput.Ad
        ): MutableMap<String, Any?> {
            val clickParams = getTransparencyInfoParams(adInput)
            clickParams["dsa_interaction"] = "click_dsa"
            return clickParams
        }

        private fun getTransparencyInfoParams(ad: DSAUrlInput.Ad): MutableMap<String, Any?> {
            // When the ad has no selectionSignals, the three signal keys are still present but
            // hold null values.
            return mutableMapOf(
                "advertiser_idns" to ad.advertiserIDNS,
                "campaign_idns" to ad.campaignIDNS,
                "dsa_context" to ad.selectionSignals?.context,
                "dsa_location" to ad.selectionSignals?.location,
                "dsa_past_activity" to ad.selectionSignals?.pastActivity,
                "dsa_version" to ad.dsaVersion
            )
        }
    }
}
