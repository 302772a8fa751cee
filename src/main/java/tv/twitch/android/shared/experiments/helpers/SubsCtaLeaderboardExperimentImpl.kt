/*
 * Maps the group assigned to the subs CTA leaderboard experiment to a variant, and treats every
 * variant other than DISABLED as enabled. Nothing is cached, so each call asks the helper again.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperiment
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperimentVariants

class SubsCtaLeaderboardExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : SubsCtaLeaderboardExperiment {

    /**
     * A null variant falls through the elvis operator to false.
     */
    override fun isExperimentEnabled() =
        getCurrentExperimentVariant()?.let {
            it != SubsCtaLeaderboardExperimentVariants.DISABLED
        } ?: false

    override fun getCurrentExperimentVariant() =
        SubsCtaLeaderboardExperimentVariants.fromStr(
            experimentHelper.getGroupForExperiment(Experiment.SUBS_CTA_LEADERBOARD)
        )
}
