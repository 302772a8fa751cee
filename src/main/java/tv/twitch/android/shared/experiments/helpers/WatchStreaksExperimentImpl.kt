/*
 * Exposes two watch streaks flags as property getters. Each getter asks the helper about its own
 * binary experiment on every read, so neither value is cached here.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.WatchStreaksExperiment

class WatchStreaksExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : WatchStreaksExperiment {

    override val viewerExperienceEnabled: Boolean
        get() = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.WATCH_STREAKS_VIEWER)

    /**
     * This flag is backed by the WATCH_STREAKS_IGNORE_TCP experiment and is checked separately
     * from viewerExperienceEnabled.
     */
    override val bypassTcpExperimentCheck: Boolean
        get() = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.WATCH_STREAKS_IGNORE_TCP)
}
