/*
 * Builds the bits purchase panel in Compose: a full-screen scrim box whose measured constraints
 * size and place a panel column, and the column lists bundles through the private row composable.
 * All data comes in as parameters and every tap leaves through a callback. Nothing is remembered
 * but the interaction sources of the two clickables.
 */
package tv.twitch.android.shared.bits.meow.component.container

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.bits.meow.MeowBitsPurchaseConfig
import tv.twitch.android.shared.bits.models.MeowIapBundleViewModel

/**
 * The bits purchase panel over a scrim. The panel takes the part of the screen that the config's
 * guideline percents give and rounds the corners the config names; a tap on the scrim dismisses.
 * Without bundles (still loading, or failed) only the header is shown, with a spinner while
 * loading. A bundle being purchased is shown with a spinner in place of its price.
 */
@Composable
fun BitsPurchaseContainerWithScrim(
    meowConfig: MeowBitsPurchaseConfig,
    bitsBalanceFormatted: String?,
    bitsBundles: List<MeowIapBundleViewModel>?,
    numOfBitsNeededFormatted: String?,
    bitsBundleBeingPurchased: MeowIapBundleViewModel?,
    allowAnimations: Boolean,
    hideLegalText: Boolean,
    onDismiss: () -> Unit,
    onBundleClick: (MeowIapBundleViewModel) -> Unit,
    onLegalClick: () -> Unit,
) {
    // Fractions of the screen, applied below to the box's maxWidth and maxHeight.
    val percents = meowConfig.containerGuidelinePercents
    val corners = meowConfig.containerCorners
    val radius = 16.dp
    // Each corner flagged true in the config gets the 16dp radius; the others stay square.
    val shape = RoundedCornerShape(
        topStart = if (corners.topStart) radius else 0.dp,
        topEnd = if (corners.topEnd) radius else 0.dp,
        bottomStart = if (corners.bottomStart) radius else 0.dp,
        bottomEnd = if (corners.bottomEnd) radius else 0.dp,
    )
    // The box fills the screen so its constraints equal the screen size. The scrim's click has no
    // indication, so dismissing shows no ripple.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss)
    ) {
        // On a 400dp-wide screen with start 0.1 and end 0.9 the panel begins 40dp in and is 320dp
        // wide; height and top offset work the same way from top and bottom. The code assumes end
        // is at least start and bottom at least top.
        Column(
            modifier = Modifier
                .offset(x = maxWidth * percents.start, y = maxHeight * percents.top)
                .size(width = maxWidth * (percents.end - percents.start), height = maxHeight * (percents.bottom - percents.top))
                .background(Color.White, shape)
                // Taps inside the panel don't reach the scrim.
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { }
                .padding(16.dp)
        ) {
            Text(text = stringResource(R.string.get_bits_title))
            // The balance line and the needed-amount line each appear only when their value is
            // non-null.
            bitsBalanceFormatted?.let { Text(text = stringResource(R.string.your_bits, it)) }
            numOfBitsNeededFormatted?.let { Text(text = stringResource(R.string.bits_amount, it)) }
            // Null bundles means loading or failed. The spinner shows only when the legal text is
            // shown and animations are allowed, so hideLegalText also hides it.
            if (bitsBundles == null) {
                if (!hideLegalText && allowAnimations) {
                    CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                }
            } else {
                // Weight 1 gives the list the column's leftover height, keeping the legal text
                // below it inside the panel.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // A row counts as being purchased when its bundle equals the one passed in;
                    // with none passed, no row shows a spinner.
                    items(bitsBundles) { bundle ->
                        BitsBundleRow(bundle, bundle == bitsBundleBeingPurchased, onBundleClick)
                    }
                }
            }
            // Shown unless hidden; a tap on it goes to onLegalClick.
            if (!hideLegalText) {
                Text(
                    text = stringResource(R.string.bits_legal_notice),
                    modifier = Modifier.clickable(onClick = onLegalClick).padding(top = 8.dp)
                )
            }
        }
    }
}

/**
 * One full-width tappable row: the bits amount taking the spare width, an optional annotation
 * label, then the price.
 */
@Composable
private fun BitsBundleRow(
    bundle: MeowIapBundleViewModel,
    isBeingPurchased: Boolean,
    onBundleClick: (MeowIapBundleViewModel) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onBundleClick(bundle) }
            .padding(vertical = 12.dp)
    ) {
        Text(
            text = stringResource(R.string.bits_amount, bundle.iapBundleModel.getBitsAmountFormatted()),
            modifier = Modifier.weight(1f)
        )
        // The label is the annotation's name as it stands, not a string resource.
        bundle.annotationType?.let { Text(text = it.name, modifier = Modifier.padding(horizontal = 8.dp)) }
        // The spinner and the price share this one slot, so only one of them shows at a time.
        Box {
            if (isBeingPurchased) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp))
            } else {
                Text(text = bundle.iapBundleModel.priceString)
            }
        }
    }
}
