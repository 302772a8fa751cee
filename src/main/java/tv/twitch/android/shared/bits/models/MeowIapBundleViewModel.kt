/*
 * Pairs an in-app-purchase bundle with an optional annotation; annotationType is mutable, so
 * changing it changes the entry's equality and hash code.
 */
package tv.twitch.android.shared.bits.models

import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.shared.bits.meow.component.bundle.BitsBundleAnnotationType

data class MeowIapBundleViewModel(
    val iapBundleModel: IapBundleModel,
    var annotationType: BitsBundleAnnotationType?
) : MeowBitsBundleViewModel()
