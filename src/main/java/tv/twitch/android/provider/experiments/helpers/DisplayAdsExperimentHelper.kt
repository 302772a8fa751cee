/*
 * Reports whether banner, skyscraper and left-third display ads are enabled; each of the three
 * checks returns a constant false, whatever the experiment state.
 */
package tv.twitch.android.provider.experiments.helpers

import javax.inject.Inject

import tv.twitch.android.provider.experiments.ExperimentHelper

class DisplayAdsExperimentHelper @Inject constructor(private val experimentHelper: ExperimentHelper) {
    fun areBannerDisplayAdsEnabled(): Boolean {
        return false
    }

    fun areSkyscraperDisplayAdsEnabled(): Boolean {
        return false
    }

    fun areLeftThirdDisplayAdsEnabled(): Boolean {
        return false
    }
}
