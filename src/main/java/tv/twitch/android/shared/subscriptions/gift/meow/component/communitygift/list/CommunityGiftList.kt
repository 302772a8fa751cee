/*
 * Lays out the community gift bundles as a list or a grid, and the same private bundle row draws
 * each entry. Both layouts take the full bundle list, the click callback, the sku being purchased
 * and the popular quantity, and pass them unchanged to every row. A row marks the bundle whose
 * quantity equals the popular quantity, and it shows a spinner in place of the price while its sku
 * is the one being purchased.
 */
package tv.twitch.android.shared.subscriptions.gift.meow.component.communitygift.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.meow.components.typography.MeowBody
import tv.twitch.android.shared.meow.components.typography.MeowBodySmall
import tv.twitch.android.shared.subscriptions.pub.models.CommunityGiftBundleModel

/**
 * The community gift bundles one under another (portrait pages).
 */
@Composable
fun CommunityGiftList(
    giftBundleModelList: List<CommunityGiftBundleModel>,
    isAnonymousGift: Boolean,
    allowAnimations: Boolean,
    giftBundleClick: (CommunityGiftBundleModel) -> Unit,
    giftSkuBeingPurchased: String?,
    popularGiftBundle: Int,
    modifier: Modifier = Modifier,
) {
    // Each bundle gets its own row, with 8 dp between rows; an empty list draws nothing.
    LazyColumn(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(giftBundleModelList) { bundle ->
            CommunityGiftBundleItem(bundle, giftBundleClick, giftSkuBeingPurchased, popularGiftBundle)
        }
    }
}

/**
 * The community gift bundles in a grid: three columns in landscape, two otherwise.
 */
@Composable
fun CommunityGiftGrid(
    giftBundleModelList: List<CommunityGiftBundleModel>,
    isAnonymousGift: Boolean,
    giftBundleClick: (CommunityGiftBundleModel) -> Unit,
    isLandscape: Boolean,
    allowAnimations: Boolean,
    giftSkuBeingPurchased: String?,
    popularGiftBundle: Int,
    modifier: Modifier = Modifier,
) {
    // With 7 bundles, portrait gives four rows of two with one bundle in the last row, and
    // landscape gives rows of three, three and one.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isLandscape) 3 else 2),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(giftBundleModelList) { bundle ->
            CommunityGiftBundleItem(bundle, giftBundleClick, giftSkuBeingPurchased, popularGiftBundle)
        }
    }
}

/**
 * One bundle: its quantity and price, marked when it is the popular quantity; the bundle being
 * bought shows a spinner in place of its price.
 */
@Composable
private fun CommunityGiftBundleItem(
    bundle: CommunityGiftBundleModel,
    giftBundleClick: (CommunityGiftBundleModel) -> Unit,
    giftSkuBeingPurchased: String?,
    popularGiftBundle: Int,
) {
    // A bundle without a quantity counts as one gift, both for its text and for the popular
    // comparison.
    val quantity = bundle.displayOffer.quantity ?: 1
    // The whole row is the click target, but only while canCommunityGift is true; a row that shows
    // the spinner stays clickable under the same rule.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = bundle.canCommunityGift) { giftBundleClick(bundle) }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column {
            // The quantity both picks the plural form and fills its placeholder; for example, 5
            // selects the form for five and shows the number.
            MeowBody(text = pluralStringResource(R.plurals.community_gift_bundle_text, quantity, quantity))
            // With popularGiftBundle 10, only bundles of quantity 10 get the label, so a value
            // that matches no bundle marks none.
            if (quantity == popularGiftBundle) {
                MeowBodySmall(text = stringResource(R.string.popular))
            }
        }
        // When giftSkuBeingPurchased is null, every row whose sku is set shows its price.
        if (giftSkuBeingPurchased == bundle.displayOffer.sku) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp))
        } else {
            MeowBody(text = bundle.price.displayPrice)
        }
    }
}
