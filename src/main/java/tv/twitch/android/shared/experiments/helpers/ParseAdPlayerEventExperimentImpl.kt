/*
 * Chooses between two ad event parsing paths with one binary experiment, PARSE_MAF_EVENT. Because
 * the client flag is the negation of the MAF flag, exactly one of the two is true at any moment.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.ParseAdPlayerEventExperiment

class ParseAdPlayerEventExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : ParseAdPlayerEventExperiment {
    override fun shouldParseClientAdEvent(): Boolean = !shouldParseMAFAdEvent()
    override fun shouldParseMAFAdEvent(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.PARSE_MAF_EVENT)
}
