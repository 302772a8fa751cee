package tv.twitch.android.shared.subscriptions.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * How the follow and subscribe buttons are styled and placed in the theatre's chat header.
 */
class SubsCtaExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    enum class SubsCtaGroup(val value: String) {
        CONTROL("control"),
        VARIANT1("variant1"),
        VARIANT2("variant2"),
        VARIANT3("variant3")
    }

    /**
     * A group that matches no variant counts as CONTROL.
     */
    fun getSubsCtaGroup(): SubsCtaGroup {
        val group = experimentHelper.getGroupForExperiment(Experiment.SUBS_CTA)
        return SubsCtaGroup.values().firstOrNull { it.value == group } ?: SubsCtaGroup.CONTROL
    }

    fun isInAnyVariant(): Boolean = getSubsCtaGroup() != SubsCtaGroup.CONTROL
}
