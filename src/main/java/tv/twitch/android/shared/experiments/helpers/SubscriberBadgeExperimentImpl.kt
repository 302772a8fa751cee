/*
 * Resolves the subscriber badge experiment group once, when the object is built. Both overrides
 * then answer from that stored value, so this instance never sees a later group change.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.SubscriberBadgeExperiment
import tv.twitch.android.provider.experiments.helpers.SubscriberBadgeExperimentVariant

class SubscriberBadgeExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : SubscriberBadgeExperiment {

    /**
     * This is evaluated in the initializer, so it reflects whatever group the helper reports at
     * injection time.
     */
    private val currentExperimentVariant =
        SubscriberBadgeExperimentVariant.fromStr(
            experimentHelper.getGroupForExperiment(Experiment.SUBSCRIBER_BADGE)
        )

    /**
     * Here CONTROL, not DISABLED, is the off case. A null variant also gives false through the
     * elvis operator.
     */
    override fun isExperimentEnabled() = currentExperimentVariant?.let {
        it != SubscriberBadgeExperimentVariant.CONTROL
    } ?: false

    override fun getCurrentExperimentVariant() = currentExperimentVariant
}
