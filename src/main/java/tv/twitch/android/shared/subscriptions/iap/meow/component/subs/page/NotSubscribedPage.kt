/*
 * Builds the not-subscribed page as one vertical scroll: benefits marquee, a Prime section picked
 * by the model's case, one clickable row per sku and the terms of sale. Nothing here holds state;
 * each user action goes up through a callback, the offer row with its sku id and the Prime toggle
 * with its new value, and the page redraws from whatever model the caller passes next.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.subs.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.meow.components.typography.MeowBody
import tv.twitch.android.shared.meow.components.typography.MeowBodySmall
import tv.twitch.android.shared.meow.components.typography.primitives.MeowToggle
import tv.twitch.android.shared.meow.tos.MeowTermsOfSale
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.iap.meow.component.SubscriptionProductPageUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.MarqueePageTrackingData
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.SubBenefitsMarquee
import tv.twitch.android.shared.subscriptions.iap.meow.component.subs.list.SubSkuUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.subs.prime.PrimeSectionUiModel
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter

/**
 * The page of a channel the viewer does not subscribe to: the benefits, the Prime section, the
 * offers to choose from and the terms of sale.
 */
@Composable
fun NotSubscribedPage(
    viewStyle: SubscriptionPagerPresenter.ViewStyle,
    pageUiModel: SubscriptionProductPageUiModel.NotSubscribedPageUiModel,
    onToggleChanged: (Boolean) -> Unit,
    onOfferClicked: (String) -> Unit,
    onTermsOfSaleClicked: () -> Unit,
    onSignUpClicked: () -> Unit,
    onMarqueePageViewed: (MarqueePageTrackingData) -> Unit,
    onAutoScrollMarquee: () -> Unit,
) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        // Passed no modifier, so the marquee gets the default one and no spacing of its own at the
        // top.
        SubBenefitsMarquee(
            subBenefitsSectionUiModel = pageUiModel.subBenefitsSectionUiModel,
            onMarqueePageViewed = onMarqueePageViewed,
        )
        PrimeSection(pageUiModel.primeSection, onToggleChanged, onSignUpClicked)
        // Rows follow the order of subSkus; a row reads only the sku's id, month length and price,
        // so its other flags do not change how it looks.
        pageUiModel.subSkus.forEach { sku -> SubSkuRow(sku, onOfferClicked) }
        MeowTermsOfSale(
            productType = CommerceProductType.Subscriptions,
            onTermsOfSaleClicked = onTermsOfSaleClicked,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}

/**
 * An eligible connected Prime account gets the toggle, a used one the date it comes back, an
 * unconnected one the sign-up prompt; an ineligible one nothing.
 */
@Composable
private fun PrimeSection(
    primeSection: PrimeSectionUiModel,
    onToggleChanged: (Boolean) -> Unit,
    onSignUpClicked: () -> Unit,
) {
    // The branches cover all four cases of PrimeSectionUiModel, so a new case needs its own branch
    // here.
    when (primeSection) {
        is PrimeSectionUiModel.PrimeConnectedAndAvailable -> Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            MeowBody(text = stringResource(R.string.prime_subscribe_use))
            // The presenter fills isUserPrimeEligible with its current Prime selection.
            MeowToggle(checked = primeSection.isUserPrimeEligible, onCheckedChange = onToggleChanged, enabled = primeSection.isUserPrimeEligible)
        }
        is PrimeSectionUiModel.PrimeConnectedAndUsed -> MeowBodySmall(
            text = primeSection.primeNotYetAvailableText.getString(LocalContext.current),
            modifier = Modifier.padding(vertical = 8.dp),
        )
        // Padding comes before clickable, so only the text itself takes the tap and the 8dp above
        // and below does not.
        PrimeSectionUiModel.PrimeNotConnected -> MeowBodySmall(
            text = stringResource(R.string.prime_subscribe_not_connected_prompt),
            modifier = Modifier.padding(vertical = 8.dp).clickable { onSignUpClicked() },
        )
        // An ineligible account emits nothing, so the offer rows follow the marquee directly.
        PrimeSectionUiModel.PrimeNotEligible -> Unit
    }
}

@Composable
private fun SubSkuRow(sku: SubSkuUiModel, onOfferClicked: (String) -> Unit) {
    // Here clickable comes before padding, so the whole row including its 8dp margins sends the
    // sku id; the sign-up prompt uses the reverse order.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onOfferClicked(sku.id) }.padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The month length both picks the plural form and fills in the number; for example 3
        // selects the form for 3 and prints 3 in it.
        MeowBody(text = pluralStringResource(R.plurals.x_months, sku.monthLength, sku.monthLength))
        MeowBody(text = sku.formattedSubCost)
    }
}
