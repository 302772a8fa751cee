package tv.twitch.android.shared.bits.meow

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter.Event.ViewEvent.BitsBundleClicked
import tv.twitch.android.shared.bits.models.MeowIapBundleViewModel

/**
 * Haptic feedback always fires, but the bundle event is pushed only while no purchase is pending.
 */
internal class RenderTwoBundleClick(
    private val hapticFeedback: HapticFeedback,
    private val bundleBeingPurchased: MutableState<MeowIapBundleViewModel?>,
    private val delegate: MeowBitsPurchaseViewDelegate
) : (MeowIapBundleViewModel) -> Unit {
    override fun invoke(bitsBundle: MeowIapBundleViewModel) {
        // The vibration runs even when the pending-purchase check below drops the tap.
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        // Don't push the view event if the pending mutable state is non-null, which means that
        // we are currently purchasing.
        if (bundleBeingPurchased.value == null) delegate.eventDispatcher.pushEvent(
            BitsBundleClicked(bitsBundle)
        )
    }
}
