/*
 * Decides whether the Twitch or the Google Cronet interceptor is enabled, by checking the user's
 * variant in the GraphQL HTTP/3 experiments.
 */
package tv.twitch.android.api.graphql

import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.network.graphql.cronet.CronetExperimentProvider
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class TwitchCronetExperimentProvider @Inject constructor(
    private val experimentHelper: ExperimentHelper,
) : CronetExperimentProvider {

    override fun useTwitchCronetInterceptor() = isInVariantAcrossReleaseStages(TWITCH_VARIANT)

    override fun useGoogleCronetInterceptor() = isInVariantAcrossReleaseStages(GOOGLE_VARIANT)

    /**
     * Beta builds also consult the beta experiment and alpha builds the alpha one, and any build
     * falls back to GQL_HTTP3_V2. Evaluation stops at the first match, and nothing is cached, so
     * each call queries the helper again.
     */
    private fun isInVariantAcrossReleaseStages(variant: String) =
        (
                BuildConfigUtil.isBeta() &&
                        experimentHelper.isInGroupForMultiVariantExperiment(Experiment.GQL_HTTP3_V2_BETA, variant)
                ) ||

                (
                        BuildConfigUtil.isAlpha() &&
                                experimentHelper.isInGroupForMultiVariantExperiment(Experiment.GQL_HTTP3_V2_ALPHA, variant)
                        ) ||
                experimentHelper.isInGroupForMultiVariantExperiment(Experiment.GQL_HTTP3_V2, variant)

    private companion object {
        private const val TWITCH_VARIANT = "active_19.4_http3_twitch"
        private const val GOOGLE_VARIANT = "active_19.4_http3_google"
    }
}
