/*
 * Decides whether the client video ads refactor is active from the ADS_CLIENT_VIDEO_AD_REFACTOR
 * assignment; beta or debug-config builds also accept the beta bucket.
 */
package tv.twitch.android.provider.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class ClientVideoAdsRefactorExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val buildConfigUtil: BuildConfigUtil,
) {
    val isClientVideoAdsRefactorActive: Boolean
        get() {
            // Example: a release build assigned active_beta_19.4 fails this check and the
            // fallback, so it gets false, while a beta build in that bucket gets true.
            if ((buildConfigUtil.isBeta() || buildConfigUtil.isDebugConfigEnabled()) && experimentHelper.isInGroupForMultiVariantExperiment(
                    Experiment.ADS_CLIENT_VIDEO_AD_REFACTOR,
                    "active_beta_19.4"
                )
            ) {
                return true
            }
            return experimentHelper.isInGroupForMultiVariantExperiment(
                Experiment.ADS_CLIENT_VIDEO_AD_REFACTOR,
                "active_19.4"
            )
        }

    companion object {
        val variants: List<String> = listOf("control", "active_19.4", "active_beta_19.4")
    }
}
