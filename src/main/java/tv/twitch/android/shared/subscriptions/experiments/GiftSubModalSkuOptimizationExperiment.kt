package tv.twitch.android.shared.subscriptions.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.GiftSkuDisplayVariant

/**
 * Which community gift bundles the gift page lists, and in which order.
 */
class GiftSubModalSkuOptimizationExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    /**
     * A group that matches no variant counts as CONTROL.
     */
    fun getEnabledVariant(): GiftSkuDisplayVariant {
        val group = experimentHelper.getGroupForExperiment(Experiment.GIFT_SUB_MODAL_SKU_OPTIMIZATION)
        return GiftSkuDisplayVariant.values().firstOrNull { it.value == group } ?: GiftSkuDisplayVariant.CONTROL
    }
}
