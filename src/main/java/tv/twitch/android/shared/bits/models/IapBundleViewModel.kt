/*
 * One Bits bundle entry prepared for display, with a click callback that receives the entry
 * itself; data-class equality also compares that callback.
 */
package tv.twitch.android.shared.bits.models

import tv.twitch.android.models.bits.IapBundleModel

data class IapBundleViewModel(
    val bundleModel: IapBundleModel,
    val cheermoteImageUrls: List<String>,
    val discountPercent: Int,
    val isNewLabelEnabled: Boolean,
    val clickListener: (IapBundleViewModel) -> Unit
) : BitsBundleViewModel() {}
