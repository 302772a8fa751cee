/*
 * Draws the bits purchase container from a presenter state with legal text hidden and no balance,
 * bundles or pending purchase. Only the needed-bits text, the animations flag and dismiss are
 * live; bundle and legal clicks go to callbacks that do nothing.
 */
package tv.twitch.android.shared.bits.meow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter.State
import tv.twitch.android.shared.bits.meow.component.container.BitsPurchaseContainerWithScrim

internal class RenderThreeContent(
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
        val dismiss = remember { RenderThreeDismiss(delegate) }

        BitsPurchaseContainerWithScrim(
            meowConfig = meowConfig.value,
            bitsBalanceFormatted = null,
            bitsBundles = null,
            numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
            bitsBundleBeingPurchased = null,
            allowAnimations = state.allowAnimations,
            hideLegalText = true,
            onDismiss = dismiss,
            onBundleClick = RenderThreeBundleNoOp,
            onLegalClick = RenderThreeNoOp
        )
    }
}
