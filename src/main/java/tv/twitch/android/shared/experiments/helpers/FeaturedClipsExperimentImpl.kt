/*
 * Exposes three featured clips placements (channel page, following shelf and category page), each
 * answered by its own binary experiment read through the shared helper on every call, with no
 * other conditions, no dependency between them and no caching in this class.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl

class FeaturedClipsExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelperImpl
) : FeaturedClipsExperiment {
    override fun isChannelPageEnabled(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FC_CHANNEL_PAGE)

    override fun isFollowingShelfEnabled(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FC_FOLLOWING_SHELF)

    override fun isCategoryPageEnabled(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FC_CATEGORY_PAGE)
}
