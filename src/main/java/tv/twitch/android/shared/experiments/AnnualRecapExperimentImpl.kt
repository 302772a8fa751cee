/*
 * Decides whether annual recap entry points are shown: ingress needs the on group of its binary
 * experiment plus a current time inside a start/end pair from the remote value provider, while the
 * deeplink flag depends only on its own experiment.
 */
package tv.twitch.android.shared.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.util.CoreDateUtil

class AnnualRecapExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val savantValueProvider: SavantValueProvider,
    private val dateUtil: CoreDateUtil
) : AnnualRecapExperiment {

    override val isIngressEnabled: Boolean
        get() {
            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANNUAL_RECAP_2023)) {
                savantValueProvider.recap23Dates.let { dateRange ->
                    if (dateRange.size < 2) {
                        return false
                    }

                    try {
                        val startDate = dateRange[0]
                        val endDate = dateRange[1]

                        // Milliseconds become whole seconds, so 1,700,000,000,999 ms is compared
                        // as 1,700,000,000; both bounds below are inclusive.
                        val currentDate = dateUtil.currentTimeInMillis / 1000

                        return startDate <= currentDate && currentDate <= endDate
                    } catch (ex: Exception) {
                        // dates failed to convert
                    }
                }
            }
            // Reached when outside the on group or when reading the dates throws.
            return false
        }

    override val isDeeplinkEnabled: Boolean
        get() {
            return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANNUAL_RECAP_2023_DEEPLINK)
        }
}
