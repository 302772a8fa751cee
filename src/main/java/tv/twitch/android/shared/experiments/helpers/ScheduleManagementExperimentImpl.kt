/*
 * Reports whether schedule management is active, from the SCHEDULE_MANAGEMENT binary experiment in
 * the shared experiment helper.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.ScheduleManagementExperiment

class ScheduleManagementExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : ScheduleManagementExperiment {
    /**
     * Each call asks the helper again, so the answer is never stale here.
     */
    override fun isActive(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.SCHEDULE_MANAGEMENT)
}
