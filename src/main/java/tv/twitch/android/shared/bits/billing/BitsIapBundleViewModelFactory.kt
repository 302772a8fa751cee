/*
 * Builds the row model for one in-app Bits bundle, adding cheermote image URLs from the channel's
 * cached cheermotes and a discount measured against an optional base bundle. The new flag and
 * click listener pass through unchanged.
 */
package tv.twitch.android.shared.bits.billing

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.bits.models.IapBundleViewModel
import tv.twitch.android.shared.bits.util.getPrice

/**
 * Converts an [IapBundleModel] to an [IapBundleViewModel]
 */
class BitsIapBundleViewModelFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val cheermotesProvider: CheermotesProvider
) {
    fun create(
        channelId: Int,
        iapBundle: IapBundleModel,
        baseBundle: IapBundleModel?,
        isNew: Boolean,
        clickListener: (model: IapBundleViewModel) -> Unit
    ): IapBundleViewModel {
        val defaultImageSet = "cheer"

        val cheermotesHelper =
            cheermotesProvider.getCachedCheermotesHelper(channelId)
        // With no cached cheermotes for the channel the list is empty, so the row shows no images.
        val cheermoteUrls = cheermotesHelper?.getCheerImageUrlsForAmount(
            prefix = defaultImageSet,
            amount = iapBundle.product.bitsAmount,
            context = activity
        ) ?: emptyList()
        val discountPercent = if(null == baseBundle) 0 else calculateDiscountPercentage(baseBundle, iapBundle)

        return IapBundleViewModel(
            bundleModel = iapBundle,
            cheermoteImageUrls = cheermoteUrls,
            discountPercent = discountPercent,
            isNewLabelEnabled = isNew,
            clickListener = clickListener
        )
    }

}

private fun calculateDiscountPercentage(
    baseBundle: IapBundleModel,
    bundle: IapBundleModel
): Int {
    // Guards against zero or negative prices and bundles with no bits; such input yields 0.
    val hasValidValues = baseBundle.getPrice() > 0 && bundle.getPrice() > 0 && bundle.bitsAmount > 0
    if(hasValidValues) {
        val baseSavings = baseBundle.bitsAmount.toFloat() / baseBundle.getPrice().toFloat()
        val currentSavings = bundle.bitsAmount.toFloat() / bundle.getPrice().toFloat()
        // Compares bits per price unit and truncates toward zero. Example: base 100 bits at price
        // 200 gives 0.5, bundle 500 bits at price 500 gives 1.0, so (1 - 0.5) * 100 = 50.
        return ((1.0f - (baseSavings / currentSavings)) * 100.0f).toInt()
    }
    return 0
}
