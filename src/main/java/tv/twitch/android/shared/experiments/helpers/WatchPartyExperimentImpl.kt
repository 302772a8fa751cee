/*
 * Reports whether the watch party viewer experience is on. It asks the helper, on each call,
 * whether the user is in the on group of the binary WATCH_PARTY_VIEWER experiment.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.WatchPartyExperiment

class WatchPartyExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : WatchPartyExperiment {

    override fun isViewerExperimentActive() = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.WATCH_PARTY_VIEWER)
}
