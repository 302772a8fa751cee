package tv.twitch.android.shared.subscriptions.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Which community gift bundles the gift page lists, and in which order.
 */
class GiftSubModalSkuOptimizationExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    enum class Variant(
        val value: String,
        val shouldDisplay2GiftsSku: Boolean,
        val shouldDisplay5GiftsSku: Boolean,
        val shouldDisplayInReverseOrder: Boolean
    ) {
        CONTROL("control", shouldDisplay2GiftsSku = true, shouldDisplay5GiftsSku = true, shouldDisplayInReverseOrder = false),
        VARIANT1("variant1", shouldDisplay2GiftsSku = false, shouldDisplay5GiftsSku = true, shouldDisplayInReverseOrder = true)
    }

    /**
     * A group that matches no variant counts as CONTROL.
     */
    fun getEnabledVariant(): Variant {
        val group = experimentHelper.getGroupForExperiment(Experiment.GIFT_SUB_MODAL_SKU_OPTIMIZATION)
        return Variant.values().firstOrNull { it.value == group } ?: Variant.CONTROL
    }
}
