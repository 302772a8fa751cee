/*
 * Bundle-click callback that discards the bundle it receives and returns Unit.
 */
package tv.twitch.android.shared.bits.meow

import tv.twitch.android.shared.bits.models.MeowIapBundleViewModel

internal object RenderThreeBundleNoOp : (MeowIapBundleViewModel) -> Unit {
    override fun invoke(bitsBundle: MeowIapBundleViewModel) = Unit
}
