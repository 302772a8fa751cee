package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.helpers.LowerBitsSkuExperiment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl

/**
 * The lower (50 bits) bundles: the catalog names no product as one, so none is held back; the
 * "new" label shows in the experiment's on group while the
 * remote setting allows it.
 */
class LowerBitsSkuExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelperImpl
) : LowerBitsSkuExperiment {
    override fun getDisabledBitsProductIds(): Set<String> = emptySet()

    override fun isNewLabelEnabled(productId: String): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.LOWER_BITS_SKU_50) &&
            experimentHelper.getLowerBitsSku50BitsNewLabelEnabled()
}
