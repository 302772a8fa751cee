/*
 * Reports whether the carousel should remove a view before adding one, going by the
 * CAROUSEL_REMOVE_VIEW_BEFORE_ADDING binary experiment in the shared helper.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CarouselRemoveViewBeforeAddingExperiment

class CarouselRemoveViewBeforeAddingExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : CarouselRemoveViewBeforeAddingExperiment {
    /**
     * Delegates on every call, so the answer follows whatever the helper reports at that moment.
     */
    override fun isEnabled(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CAROUSEL_REMOVE_VIEW_BEFORE_ADDING)
}
