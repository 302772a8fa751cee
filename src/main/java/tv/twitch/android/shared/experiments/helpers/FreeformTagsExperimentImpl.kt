package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment

/**
 * Freeform tags on streams, their second version and their use in search, each its own binary
 * experiment.
 */
class FreeformTagsExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : FreeformTagsExperiment {
    override fun isFreeformTagsEnabled() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FREEFORM_TAGS)

    override fun isFreeformTagsV2Enabled() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FREEFORM_TAGS_V2)

    override fun isFreeformTagsInSearchEnabled() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FREEFORM_TAGS_IN_SEARCH)
}
