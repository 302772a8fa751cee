/*
 * Decides whether TCF v2 applies by checking the TCF_V2 multi-variant experiment for either of two
 * listed groups.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.TcfExperiment

class TcfExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : TcfExperiment {

    /**
     * The || operator short-circuits, so the second lookup runs only when the first group check is
     * false. A user in neither listed group gets false.
     */
    override fun shouldUseTcfV2(): Boolean =
        experimentHelper.isInGroupForMultiVariantExperiment(
            experiment = Experiment.TCF_V2,
            group = "active_13.5"
        ) || experimentHelper.isInGroupForMultiVariantExperiment(
            experiment = Experiment.TCF_V2,
            group = "active_14.4"
        )
}
