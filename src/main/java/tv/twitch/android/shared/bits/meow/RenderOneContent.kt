/*
 * Draws the bits purchase container from a presenter state with no balance, bundles or pending
 * purchase, and with legal text shown. Only the needed-bits text, the animations flag and dismiss
 * reach outside; bundle and legal clicks go to no-op callbacks.
 */
package tv.twitch.android.shared.bits.meow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter.State
import tv.twitch.android.shared.bits.meow.component.container.BitsPurchaseContainerWithScrim

internal class RenderOneContent(
    private val state: State,
    private val delegate: MeowBitsPurchaseViewDelegate
) {
    @Composable
    operator fun invoke() {
        // One holder survives recompositions and is overwritten with the latest config on every
        // pass.
        val meowConfig = remember { mutableStateOf(state.meowConfig) }
        meowConfig.value = state.meowConfig

        // Remembered without keys, so it keeps the first delegate passed in.
        val dismiss = remember { RenderOneDismiss(delegate) }

        BitsPurchaseContainerWithScrim(
            meowConfig = meowConfig.value,
            bitsBalanceFormatted = null,
            bitsBundles = null,
            numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
            bitsBundleBeingPurchased = null,
            allowAnimations = state.allowAnimations,
            hideLegalText = false,
            onDismiss = dismiss,
            onBundleClick = RenderOneBundleNoOp,
            onLegalClick = RenderOneNoOp
        )
    }
}
