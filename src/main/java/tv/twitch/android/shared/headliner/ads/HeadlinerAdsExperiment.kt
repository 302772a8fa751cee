/*
 * Reads the headliner ads experiment group once and answers whether the feature and its
 * top-of-following placement are on. For the in-header experiment group, isExperimentActive also
 * requires the IP-based country to be the US, but isExperimentOnForTopOfFollowing does not, so a
 * non-US user in that group gets false from the first and true from the second.
 */
package tv.twitch.android.shared.headliner.ads

import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.HeadlinerAdsExperimentVariants
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider

class HeadlinerAdsExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val fusedLocaleProvider: FusedLocaleProvider
) {

    /**
     * Lazy, so the group is read on first use and kept for this instance; a null variant falls to
     * false in both checks.
     */
    private val variant: HeadlinerAdsExperimentVariants? by lazy {
        HeadlinerAdsExperimentVariants.fromStr(experimentHelper.getGroupForExperiment(Experiment.ADS_HEADLINER))
    }

    fun isExperimentActive(): Boolean {
        return when (variant) {
            HeadlinerAdsExperimentVariants.IN_HEADER_EXPERIMENT -> return isUserInUS()
            HeadlinerAdsExperimentVariants.BELOW_STORIES,
            HeadlinerAdsExperimentVariants.IN_HEADER_GLOBAL_RELEASE -> true
            else -> false
        }
    }

    fun isExperimentOnForTopOfFollowing(): Boolean {
        return variant == HeadlinerAdsExperimentVariants.IN_HEADER_EXPERIMENT
                || variant == HeadlinerAdsExperimentVariants.IN_HEADER_GLOBAL_RELEASE
    }

    private fun isUserInUS(): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device locale, so "US" always
        // becomes "us".
        val countryCodeLowerCase = fusedLocaleProvider.getCountryCodeFromIp().lowercase(
            Locale.ROOT
        )
        return countryCodeLowerCase == "us"
    }
}
