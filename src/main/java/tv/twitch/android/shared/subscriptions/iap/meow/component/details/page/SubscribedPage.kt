/*
 * Lays out a subscribed channel's page as one vertical scroll: the overview model's texts and
 * badge, then the benefits marquee with the page's marquee-view callback passed through. Every
 * nullable field of the overview is left out when null, so the column only shrinks and nothing
 * holds its place.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import tv.twitch.android.shared.meow.components.typography.MeowBody
import tv.twitch.android.shared.meow.components.typography.MeowBodySmall
import tv.twitch.android.shared.meow.components.typography.MeowTitleDefault
import tv.twitch.android.shared.subscriptions.iap.meow.component.SubscriptionProductPageUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.MarqueePageTrackingData
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.SubBenefitsMarquee
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter

/**
 * The page of a channel the viewer subscribes to: the overview of the subscription (standing,
 * tenure, next anniversary, badge progress) above the benefits it brings.
 */
@Composable
fun SubscribedPage(
    viewStyle: SubscriptionPagerPresenter.ViewStyle,
    pageUiModel: SubscriptionProductPageUiModel.SubscribedPageUiModel,
    onMarqueePageViewed: (MarqueePageTrackingData) -> Unit,
    onAutoScrollMarquee: () -> Unit,
) {
    val overview = pageUiModel.subscribedOverviewSection
    // Padding follows verticalScroll in the chain, so the 16dp sits inside the scrolled content
    // and scrolls with it rather than framing the viewport.
    Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        MeowTitleDefault(text = overview.title)
        overview.subscriptionStatusMessage?.let { MeowBody(text = it) }
        overview.tenureInMonthsMessage?.let { MeowBodySmall(text = it) }
        overview.anniversaryCountdownMessage?.let { MeowBodySmall(text = it) }
        MeowBody(text = overview.sectionTitle, modifier = Modifier.padding(top = 8.dp))
        // Only the first bitmap is drawn, at 36dp; null assets or an empty bitmap list draw
        // nothing, and the null content description leaves the badge unannounced by screen
        // readers.
        overview.subscribedSubBadgeAssets?.bitmaps?.firstOrNull()?.let { badge ->
            Image(bitmap = badge.asImageBitmap(), contentDescription = null, modifier = Modifier.size(36.dp))
        }
        overview.progressBarLabel?.let { MeowBodySmall(text = it) }
        // The horizontal marquee sits inside this vertical scroll; its 16dp top padding separates
        // it from the progress label above.
        SubBenefitsMarquee(
            subBenefitsSectionUiModel = pageUiModel.subBenefitsSectionUiModel,
            onMarqueePageViewed = onMarqueePageViewed,
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}
