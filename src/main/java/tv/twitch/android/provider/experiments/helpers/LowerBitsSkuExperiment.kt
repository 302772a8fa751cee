package tv.twitch.android.provider.experiments.helpers

/**
 * The lower bits bundles (50 bits): which bits products the experiment hides, and which show a
 * "new" label.
 */
interface LowerBitsSkuExperiment {
    fun getDisabledBitsProductIds(): Set<String>

    fun isNewLabelEnabled(productId: String): Boolean
}
