/*
 * Shows the sub's benefits as a horizontal lazy row of fixed-width cards, each with an optional
 * image, a title and an optional subtitle. A coroutine keyed on the benefit list watches the row's
 * first visible item index and hands each change to MarqueeBehaviorPageCollector, along with the
 * list size, the scroll state, a user-scrolled flag, haptic feedback and the page-view callback.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import tv.twitch.android.shared.meow.components.typography.MeowBody
import tv.twitch.android.shared.meow.components.typography.MeowBodySmall
import tv.twitch.android.shared.meow.helpers.BitmapResult

/**
 * The benefits of a sub, one page each in a row. Every page that comes first in view is reported
 * through onMarqueePageViewed.
 */
@Composable
fun SubBenefitsMarquee(
    subBenefitsSectionUiModel: SubBenefitsSectionUiModel,
    onMarqueePageViewed: (MarqueePageTrackingData) -> Unit,
    modifier: Modifier = Modifier,
) {
    val benefits = subBenefitsSectionUiModel.subBenefitsList
    val listState = rememberLazyListState()
    // Starts false and survives recompositions; the collector is the only code here that is handed
    // it.
    val userScrolled = remember { mutableStateOf(false) }
    val hapticFeedback = LocalHapticFeedback.current
    // Keyed on benefits: recomposing with the same list keeps the running collector, while a new
    // list restarts it with the new size; the callback and state captured at launch stay in use
    // until then.
    LaunchedEffect(benefits) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect(MarqueeBehaviorPageCollector(benefits.size, userScrolled, listState, hapticFeedback, onMarqueePageViewed, benefits))
    }
    LazyRow(
        state = listState,
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        itemsIndexed(benefits) { _, benefit ->
            Column(modifier = Modifier.width(240.dp).padding(8.dp)) {
                // Only the first bitmap is shown, at 48dp; a benefit with no bitmap source, or an
                // empty one, shows text only.
                benefit.bitmapResult()?.bitmaps?.firstOrNull()?.let { bitmap ->
                    Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.size(48.dp))
                }
                MeowBody(text = benefit.title)
                benefit.subtitle?.let { MeowBodySmall(text = it) }
            }
        }
    }
}

/**
 * Intro, Emotes and Badge benefits supply their image source; every other kind returns null.
 */
private fun SubscriptionBenefit.bitmapResult(): BitmapResult? = when (this) {
    is SubscriptionBenefit.Intro -> profileImageBitmapResult
    is SubscriptionBenefit.Emotes -> emoteBitmapResult
    is SubscriptionBenefit.Badge -> badgeBitmapResult
    else -> null
}
