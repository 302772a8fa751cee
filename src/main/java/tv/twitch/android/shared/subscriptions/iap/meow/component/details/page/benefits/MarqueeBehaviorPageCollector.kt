package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the marquee behavior of scrolling back to the selected item after user input,
 * as well as updating trackers for the viewed page.
 */
internal class MarqueeBehaviorPageCollector(
    private val marqueeSize: Int,
    private val userScrolled: MutableState<Boolean>,
    private val listState: LazyListState,
    private val hapticFeedback: HapticFeedback,
    private val onMarqueePageViewed: (MarqueePageTrackingData) -> Unit,
    private val subBenefitsList: List<SubscriptionBenefit>
) : FlowCollector<Int> {
    override suspend fun emit(index: Int) {
        // Indices outside the marquee, such as -1 or marqueeSize, are ignored and are neither
        // scrolled to nor tracked.
        if (index in 0 until marqueeSize) {
            // Bring list back on item if the user scrolled
            if (userScrolled.value) {
                // Snaps back only after user input, and the haptic fires only with that snap.
                // userScrolled is not reset here.
                listState.scrollToItem(index)
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            // Track benefit impressions
            onMarqueePageViewed(
                MarqueePageTrackingData(index, subBenefitsList[index].uniqueTrackingId)
            )
        }
    }
}
