/*
 * Decides whether to show a pill for a release date. The date must be non-null, the NEW_GAMES_PILL
 * experiment must be on, and the day count from today must be under a threshold from the savant
 * provider. The checks run left to right and stop at the first false one.
 */
package tv.twitch.android.shared.experiments.helpers

import java.util.Date
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.provider.experiments.helpers.NewGamePillExperiment
import tv.twitch.android.util.CoreDateUtil

class NewGamePillExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val savantValueProvider: SavantValueProvider,
    private val dateUtil: CoreDateUtil
) : NewGamePillExperiment {

    override fun shouldShowPillForReleaseDate(date: Date?): Boolean {
        return date != null && isNGPExperimentActive() && isDateWithinSavantRange(date)
    }

    private fun isDateWithinSavantRange(date: Date): Boolean {
        val savantValue = savantValueProvider.newGamePillThresholdDays
        // A null threshold hides the pill. The comparison is strict: with a threshold of 7, a day
        // count of 6 shows the pill and 7 does not.
        return savantValue != null && dateUtil.daysBetweenTodayAnd(date) < savantValue
    }

    private fun isNGPExperimentActive(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.NEW_GAMES_PILL)
    }
}
