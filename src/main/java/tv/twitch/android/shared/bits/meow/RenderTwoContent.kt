/*
 * Draws the bits purchase container for a loaded state with balance, bundles and the pending
 * purchase, and routes dismiss, bundle and legal clicks to the delegate's event dispatcher.
 * Config, balance and pending purchase each sit in a remembered holder that is refreshed on every
 * recomposition. The click handlers read the pending-purchase holder when they run, so they drop
 * events while a purchase is in progress.
 */
package tv.twitch.android.shared.bits.meow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalHapticFeedback

import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter.State.Loaded
import tv.twitch.android.shared.bits.meow.component.container.BitsPurchaseContainerWithScrim

internal class RenderTwoContent(
    private val state: Loaded,
    private val delegate: MeowBitsPurchaseViewDelegate
) {
    @Composable
    operator fun invoke() {
        val meowConfig = remember { mutableStateOf(state.meowConfig) }
        meowConfig.value = state.meowConfig

        val bitsBalanceFormatted = remember { mutableStateOf(state.bitsBalanceFormatted) }
        bitsBalanceFormatted.value = state.bitsBalanceFormatted

        // The same holder is passed to both click handlers, so they read the current pending
        // bundle when invoked.
        val bitsBundleBeingPurchased =
            remember { mutableStateOf(state.bitsBundleBeingPurchased) }
        bitsBundleBeingPurchased.value = state.bitsBundleBeingPurchased

        val hapticFeedback = LocalHapticFeedback.current

        val dismiss = remember { RenderTwoDismiss(delegate) }
        // Built anew on each recomposition. It always gives long-press haptic feedback but pushes
        // a bundle click only when nothing is being purchased.
        val bundleClick = RenderTwoBundleClick(
            hapticFeedback,
            bitsBundleBeingPurchased,
            delegate
        )
        val legalClick = RenderTwoLegalTextClick(bitsBundleBeingPurchased, delegate)

        BitsPurchaseContainerWithScrim(
            meowConfig = meowConfig.value,
            bitsBalanceFormatted = bitsBalanceFormatted.value,
            bitsBundles = state.bitsBundles,
            numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
            bitsBundleBeingPurchased = bitsBundleBeingPurchased.value,
            allowAnimations = state.allowAnimations,
            hideLegalText = false,
            onDismiss = dismiss,
            onBundleClick = bundleClick,
            onLegalClick = legalClick
        )
    }
}
