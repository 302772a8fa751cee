/*
 * Reads the MAF_AD_TRACKING experiment group to choose trackers: "only_maf_tracker_11.6" enables
 * only the multi-ad-format tracker, "both_ad_and_maf_tracker_11.6" enables both, and any other
 * group enables only the video tracker.
 */
package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class MultiFormatAdsTrackingExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun shouldUseVideoAdTracker(): Boolean {
        return experimentHelper.getGroupForExperiment(Experiment.MAF_AD_TRACKING) != "only_maf_tracker_11.6"
    }

    fun shouldUseMultiAdFormatTracker(): Boolean {
        return experimentHelper.getGroupForExperiment(Experiment.MAF_AD_TRACKING) == "only_maf_tracker_11.6" ||
            experimentHelper.getGroupForExperiment(Experiment.MAF_AD_TRACKING) == "both_ad_and_maf_tracker_11.6"
    }
}
